/*
 * Lets the user pick up to 100 images, choose a compression mode (quality, target size or scale)
 * and an output format, and then writes compressed copies to the app's save directory on a
 * background thread. The picked images live in CompressImageAdapter. The picker result and each
 * item's delete button both change that list, and updatePickerSize refreshes the count label after
 * each change. The save button checks the input, then compressImages reads the checked mode, the
 * seek bars and the chosen format. For each output it stores a WorkModel, asks the media scanner
 * to index the file, and finally closes the activity.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.doris.media.picker.utils.MediaUtils
import com.quamedex.sdfoejgn.kbdwry.App
import com.quamedex.sdfoejgn.kbdwry.ad.AdActivity
import com.quamedex.sdfoejgn.kbdwry.adapter.CompressImageAdapter
import com.quamedex.sdfoejgn.kbdwry.adapter.FormatAdapter
import com.quamedex.sdfoejgn.kbdwry.entity.WorkModel
import com.quamedex.sdfoejgn.kbdwry.util.BitmapUtils
import com.quamedex.sdfoejgn.kbdwry.util.FileNameHelper
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import java.io.File
import java.util.ArrayList
import java.util.Date
import jzfd.sdfoejgn.kbdwry.R
import kotlin.concurrent.thread

class CompressImageActivity : AdActivity() {

    /**
     * Holds the picked MediaModel list. compressImages iterates over it, and it is passed back to
     * the picker as pickerData so the picker opens with the current selection.
     */
    private var adapter: CompressImageAdapter? = null
    /**
     * Built on the first tap of the format row and reused for later taps.
     */
    private var popupWindow: QMUIPopup? = null
    /**
     * Encoder for every output file. It stays JPEG unless the third popup entry, "webp", is
     * chosen, so both "jpg" and "jpeg" encode as JPEG.
     */
    private var format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    /**
     * Registered in setupPicker rather than in the click handler, because
     * registerForActivityResult may only be called before the activity is started.
     */
    private var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_compress_image
    }

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("图片压缩")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        showBannerAd(findViewById<FrameLayout>(R.id.bannerView), findViewById<FrameLayout>(R.id.bannerView2))
        setupPicker()

        bindListeners()
    }

    private fun setupPicker() {
        // A cancelled pick (isPicker false) leaves the current selection and its count label
        // unchanged. Otherwise the returned list goes to setList and the label is refreshed.
        pickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                adapter?.setList(result.data)
                updatePickerSize()
            }
        }
        adapter = CompressImageAdapter()
        adapter?.addChildClickViewIds(R.id.iv_item2)
        // Only the iv_item2 child is wired for clicks. Tapping it removes that row by position and
        // updates the "selected" count.
        adapter?.setOnItemChildClickListener { _, _, position ->
            this.adapter?.removeAt(position)
            updatePickerSize()
        }
        // Shows the images as a horizontal strip. Change animations are disabled so that item
        // updates redraw in place.
        findViewById<RecyclerView>(R.id.recycler_picture).let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            it.adapter = adapter
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindListeners() {
        // Exactly one of the three option panels is visible, matching the checked button.
        // compressImages reads the radio buttons again instead of the panels.
        findViewById<RadioGroup>(R.id.rg_type).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_type1 -> {
                    findViewById<ConstraintLayout>(R.id.cl_type1).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cl_type2).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_type3).visibility = View.GONE
                }

                R.id.rb_type2 -> {
                    findViewById<ConstraintLayout>(R.id.cl_type1).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_type2).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cl_type3).visibility = View.GONE
                }

                R.id.rb_type3 -> {
                    findViewById<ConstraintLayout>(R.id.cl_type1).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_type2).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_type3).visibility = View.VISIBLE
                }

            }
        }

        // 压缩质量SeekBar
        findViewById<SeekBar>(R.id.sb_quality).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The label shows progress + 10, so progress 0 reads 10. compressImages adds the same
            // offset, so progress 70 shows and sends quality 80.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.tv_quality).text = (progress + 10).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        // 缩放比例SeekBar
        findViewById<SeekBar>(R.id.sb_proportion).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Uses the same +10 offset as compressImages: progress 40 shows "50%" and becomes
                // a scale factor of 0.5.
                findViewById<TextView>(R.id.tv_proportion).text = "${progress + 10}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        // The picker is capped at 100 images and is seeded with the current list so earlier picks
        // stay selected.
        findViewById<LinearLayout>(R.id.ll_picker).setOnClickListener {
            pickerLauncher?.launch(
                MediaPickerParameter().image()
                    .max(100)
                    .pickerData(adapter?.data as ArrayList<MediaModel>)
            )
        }
        // The popup is anchored to the format label, which also provides the file extension.
        findViewById<LinearLayout>(R.id.ll_format).setOnClickListener {
            if (popupWindow == null) {
                createFormatPopup()
            }
            popupWindow?.show(findViewById<TextView>(R.id.tv_format))
        }
        // 保存按钮
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // A null adapter counts as zero items, so the user gets the "select images" tip
            // instead of an empty run.
            if ((adapter?.itemCount ?: 0) <= 0) {
                showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请选择图片")
                return@setOnClickListener
            }
            // Only size mode needs width and height, and they are checked only for being empty,
            // not for numeric content.
            if (findViewById<RadioButton>(R.id.rb_type2).isChecked) {
                if (findViewById<EditText>(R.id.et_width).text.toString().isEmpty()) {
                    showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请输入压缩宽")
                } else if (findViewById<EditText>(R.id.et_height).text.toString().isEmpty()) {
                    showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请输入压缩高")
                } else {
                    compressImages()
                }
            } else {
                compressImages()
            }
        }
    }

    /**
     * Shows a loading dialog, then processes every selected image in order on a new thread. Each
     * image gets a fresh name from FileNameHelper and is compressed to the save path. It is then
     * recorded as a WorkModel with type 0 and passed to the media scanner.
     */
    private fun compressImages() {
        showLoading("正在转换...")
        thread {
            if (findViewById<RadioButton>(R.id.rb_type2).isChecked) {
                adapter?.data?.forEach {
                    // The extension comes from the label text and the encoder from format. The
                    // popup sets both together.
                    val dstPath = "${App.getContext().savePath}/${FileNameHelper.newFileName()}.${findViewById<TextView>(R.id.tv_format).text}"
                    // Width and height are parsed to Float here. The save button only checked that
                    // they are not empty.
                    BitmapUtils.compressBySize(
                        it.path,
                        findViewById<EditText>(R.id.et_width).text.toString().toFloat(),
                        findViewById<EditText>(R.id.et_height).text.toString().toFloat(),
                        format,
                        dstPath
                    )
                    // The File is used only to take the bare file name as the work title.
                    val dst = File(dstPath)
                    val workModel = WorkModel().apply {
                        date = Date()
                        title = dst.name
                        path = dstPath
                        type = 0
                    }
                    workModel.save()
                    MediaUtils.scanFile(this, dstPath)
                }
            } else {
                // 按质量压缩或按比例压缩
                val isType1 = findViewById<RadioButton>(R.id.rb_type1).isChecked
                // Quality mode keeps the full size (factor 1). Scale mode maps progress 40 to 0.5.
                val compressRate = if (isType1) 1f else (findViewById<SeekBar>(R.id.sb_proportion).progress + 10) / 100f
                // Scale mode always encodes at quality 90. Quality mode uses progress + 10, giving
                // 10 to progress max + 10.
                val quality = if (isType1) findViewById<SeekBar>(R.id.sb_quality).progress + 10 else 90

                adapter?.data?.forEach {
                    val dstPath = "${App.getContext().savePath}/${FileNameHelper.newFileName()}.${findViewById<TextView>(R.id.tv_format).text}"
                    BitmapUtils.compressByScale(it.path, compressRate, format, quality, dstPath)
                    val dst = File(dstPath)
                    val workModel = WorkModel().apply {
                        date = Date()
                        title = dst.name
                        path = dstPath
                        type = 0
                    }
                    workModel.save()
                    MediaUtils.scanFile(this, dstPath)
                }
            }
            // Runs once after every image has been written. It hides the loading dialog, shows the
            // "done" toast and closes the screen.
            runOnUiThread {
                hideLoading()
                Toast.makeText(context, "压缩完成", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    private fun createFormatPopup() {
        // This local adapter shadows the image adapter field inside this method. Entry order
        // matters because the listener maps position 2 to WEBP.
        val adapter = FormatAdapter(this, mutableListOf("jpg", "jpeg", "webp"))
        val listener: AdapterView.OnItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    findViewById<TextView>(R.id.tv_format).text = adapter.getItem(position)
                    // Positions 0 and 1 ("jpg" and "jpeg") both encode as JPEG. Only the extension
                    // text differs.
                    format = if(position==2){
                        Bitmap.CompressFormat.WEBP
                    }else{
                        Bitmap.CompressFormat.JPEG
                    }
                    if (popupWindow != null) {
                        popupWindow!!.dismiss()
                    }
                }
            }
        // The list popup's width, height, edge margin, offsets and corner radius are given in dp
        // and converted to pixels for the current screen.
        popupWindow = QMUIPopups.listPopup(this, QMUIDisplayHelper.dpToPx(97), QMUIDisplayHelper.dpToPx(100), adapter, listener)
            .bgColor(Color.WHITE)
            .edgeProtection(QMUIDisplayHelper.dpToPx(8))
            .shadow(true)
            .offsetYIfTop(QMUIDisplayHelper.dpToPx(15))
            .offsetYIfBottom(QMUIDisplayHelper.dpToPx(15))
            .radius(QMUIDisplayHelper.dpToPx(16))
    }

    /**
     * With an empty list the label is cleared. With 3 images it reads "已选择3张图片".
     */
    private fun updatePickerSize() {
        val size = adapter?.itemCount ?: 0
        findViewById<TextView>(R.id.tv_picker_size).text = if (size > 0) "已选择${size}张图片" else ""
    }
}
