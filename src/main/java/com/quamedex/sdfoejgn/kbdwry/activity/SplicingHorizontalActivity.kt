/*
 * Shows the pictures whose paths arrive in the "paths" extra side by side in one row, each scaled
 * to a third of the screen height, and lets the user frame, crop and save the row. loadPictures
 * fills ll_splicing on a worker thread; the frame panel sets its padding and background colour;
 * the crop panel moves two lines whose positions applyCrop turns into top and bottom ratios for
 * every picture. mTopBorder and mBottomBorder are shared by the touch handlers, the crop button
 * and applyCrop, and 0 in either one means the limits must be measured again. saveSplicedImage
 * renders ll_splicing as it currently looks into one bitmap.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.quamedex.sdfoejgn.kbdwry.ad.AdActivity
import com.quamedex.sdfoejgn.kbdwry.adapter.FrameColorAdapter
import com.quamedex.sdfoejgn.kbdwry.util.BitmapLoader
import com.quamedex.sdfoejgn.kbdwry.util.BitmapUtils
import com.quamedex.sdfoejgn.kbdwry.util.DensityUtils

import jzfd.sdfoejgn.kbdwry.R
import kotlinx.android.synthetic.main.activity_splicing_horizontal.*
import org.jetbrains.anko.startActivity

class SplicingHorizontalActivity: AdActivity() {

    // 顶部边界点Y坐标
    private var mTopBorder = 0f
    // 底部边界点Y坐标
    private var mBottomBorder = 0f
    // 边框颜色挑选适配器
    private lateinit var frameColorAdapter: FrameColorAdapter
    // 图片路径列表
    private lateinit var picPaths: ArrayList<String>

    override fun getLayoutId() = R.layout.activity_splicing_horizontal

    /**
     * Lets a view stay visible while its slide-out animation plays and hides it only when the
     * animation ends.
     */
    internal class HideOnAnimationEnd(private val mHideView: View) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation?) {

        }

        override fun onAnimationEnd(animation: Animation?) {
            mHideView.visibility = View.GONE
            // Clears the finished animation so it does not stay attached to the view that is now
            // gone.
            mHideView.clearAnimation()
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }
    }

    override fun initData() {
        topBar.addLeftBackImageButton().setOnClickListener{ finish() }
        // Starting without the extra, or with an empty list, closes the screen at once, so
        // picPaths is always set whenever the rest of the setup runs.
        val paths = intent.getStringArrayListExtra("paths")
        if (paths != null && paths.isNotEmpty()) {
            picPaths = paths
            // 设置保存导出按钮监听器
            topBar.addRightImageButton(R.mipmap.ic_export, R.id.top_bar_right_image).setOnClickListener{ startExport() }

            loadPictures()
            // 初始化裁剪功能
            initCropTouch()
            // 初始化边框功能
            initFrameColorPicker()
            // 设置广告
            showBannerAd(bannerView, bannerView2)
            // 拼图区域最小宽度为屏幕宽度
            topBar.post {
                rl_splicing.minimumWidth = DensityUtils.getScreenWidth(this)
            }
        } else {
            finish()
        }
    }

    override fun saveSplicedImage() {
        super.saveSplicedImage()
        topBar.post {
            // Posting the work and then starting a thread keeps rendering and saving off the UI
            // thread, while the toast and finish are sent back to it.
            showLoading("")
            Thread(Runnable {
                // 生成拼图并保存
                val bitmap = BitmapUtils.createViewBitmap(ll_splicing)
                BitmapUtils.saveToAlbum(this, bitmap)
                runOnUiThread {
                    hideLoading()
                    Toast.makeText(this,"保存成功~", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }).start()
        }
    }

    private fun applyCrop() {
        // 判断裁剪线是否有移动过
        if (iv_frame_cut_top.y == mTopBorder && iv_frame_cut_bottom.y == mBottomBorder) return
        // 可以裁剪部分在起点线到终点线间隔中的占比，每张图片的裁剪根据 可以裁剪部分 * 占比
        val cropLength = mBottomBorder - mTopBorder
        // Example: borders 100 and 500 with lines at 180 and 420 give cropLength 400, a top ratio
        // of 0.2 and a bottom ratio of 0.2. A bitmap 600 pixels tall then gets topOffset 120 and
        // cropHeight 600 - 120 - 120 = 360.
        val topCropRatio = (iv_frame_cut_top.y - mTopBorder) / cropLength
        val bottomCropRatio = (mBottomBorder - iv_frame_cut_bottom.y) / cropLength
        try {
            // Uses the same ratios for every picture, because all of them share one height and the
            // lines cover the whole row.
            val count = ll_splicing.childCount
            for (i in 0 until count) {
                val view = ll_splicing.getChildAt(i)
                val imageView = view as ImageView
                val bitmap = (imageView.drawable as BitmapDrawable).bitmap
                val topOffset = (bitmap.height * topCropRatio).toInt()
                val cropHeight = (bitmap.height - topOffset - bitmap.height * bottomCropRatio).toInt()
                view.setImageBitmap(Bitmap.createBitmap(bitmap, 0, topOffset, bitmap.width, cropHeight))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 设置完后需要重新定位裁剪线位置，重新设置裁剪范围
        mTopBorder = 0f
        mBottomBorder = 0f
    }

    private fun getFrameColors(): ArrayList<Int> {
        // The list order is the position order that the picker adapter hands back in clicks.
        return arrayListOf(Color.WHITE,
            Color.BLACK,
            Color.parseColor("#44D7B6"),
            Color.parseColor("#FA6400"),
            Color.parseColor("#F7B500"),
            Color.parseColor("#F71100"),
            Color.parseColor("#0091FF"),
            Color.parseColor("#6236FF"),
            Color.parseColor("#B620E0"),
            Color.parseColor("#2035E0"),
            Color.parseColor("#44FF00"),
            Color.parseColor("#3ECAF7"),
            Color.parseColor("#3EF7CB"),
            Color.parseColor("#FAC400"),
            Color.parseColor("#F0FA00"),
            Color.parseColor("#0089FA"))
    }

    private fun initFrameColorPicker() {
        frameColorAdapter = FrameColorAdapter(getFrameColors()).apply {
            // Changing colour while "no frame" is checked only moves the selection. The colour is
            // applied later, when a frame width is chosen.
            setOnItemClickListener { _, _, position ->
                setSelectedPosition(position)
                // 有边框时直接修改背景
                if (!rb_frame1.isChecked) {
                    ll_splicing.setBackgroundColor(getItem(position))
                }
            }
        }
        recycler_frame_color.run {
            layoutManager = LinearLayoutManager(this@SplicingHorizontalActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = frameColorAdapter
            val changeAnimation = itemAnimator as SimpleItemAnimator
            // Turns off the default cross-fade that the animator plays when a single item changes.
            changeAnimation.supportsChangeAnimations = false
        }

        // 打开边框面板
        ib_frame.setOnClickListener {
            // The bottom toolbar only plays its slide-out animation and is not hidden. The frame
            // panel is shown on top of it.
            ll_splicing_bottom.startAnimation(AnimationUtils.loadAnimation(this, R.anim.down_out))
            ll_splicing_frame.visibility = View.VISIBLE
            val layoutParams  = hsv_splicing.layoutParams  as ConstraintLayout.LayoutParams
            // Anchors the scrolling row above the frame panel so the panel does not cover the
            // pictures.
            layoutParams.bottomToTop = R.id.ll_splicing_frame
            hsv_splicing.layoutParams = layoutParams
            ll_splicing_frame.startAnimation( AnimationUtils.loadAnimation(this, R.anim.down_in))
        }

        // 边框形状选择监听器
        rg_frame.setOnCheckedChangeListener { group, checkedId ->
            val frameWidthDp = when(checkedId) {
                R.id.rb_frame1 -> {
                    // 无边框
                    ll_splicing.setPadding(0, 0, 0, 0)
                    ll_splicing.setBackgroundColor(Color.TRANSPARENT)
                    return@setOnCheckedChangeListener
                }
                R.id.rb_frame2 -> 5
                R.id.rb_frame3 -> 10
                else -> return@setOnCheckedChangeListener
            }
            val padding = DensityUtils.dp2px(this@SplicingHorizontalActivity, frameWidthDp.toFloat())
            ll_splicing.setPadding(padding ,padding ,padding, padding)
            ll_splicing.setBackgroundColor(frameColorAdapter.getSelectedColor())
        }

        // 关闭边框面板
        ib_frame_cancel.setOnClickListener {
            animateHide(ll_splicing_frame)
            val layoutParams  = hsv_splicing.layoutParams  as ConstraintLayout.LayoutParams
            // Moves the scrolling row back so it sits above the bottom toolbar.
            layoutParams.bottomToTop = R.id.ll_splicing_bottom
            hsv_splicing.layoutParams = layoutParams
            ll_splicing_bottom.startAnimation(AnimationUtils.loadAnimation(this, R.anim.down_in))
        }

        // 完成按钮同样关闭边框面板
        ib_frame_ok.setOnClickListener {
            // Pressing OK keeps any frame already applied, because the radio and colour listeners
            // apply their changes as they happen.
            ib_frame_cancel.callOnClick()
        }
    }

    private fun animateHide(view: View) {
        val animation = AnimationUtils.loadAnimation(this, R.anim.down_out)
        animation.setAnimationListener(HideOnAnimationEnd(view))
        view.startAnimation(animation)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initCropTouch() {
        // 裁剪线的触摸监听器
        var topDownY = 0f
        // event.y is measured inside the line view itself, which moves under the finger. Adding dy
        // to the view's y keeps the same point of the line under the finger.
        iv_frame_cut_top.setOnTouchListener { _, event ->
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> topDownY = event.y
                MotionEvent.ACTION_MOVE -> {
                    val dy = y - topDownY
                    // 顶部裁剪线限制在顶部边界与底部裁剪线之间
                    iv_frame_cut_top.y = when {
                        iv_frame_cut_top.y + dy < mTopBorder -> mTopBorder
                        // The top line stops a full line height above the bottom line, so the two
                        // lines can never overlap or swap.
                        iv_frame_cut_top.y + dy > iv_frame_cut_bottom.y - iv_frame_cut_top.height ->  iv_frame_cut_bottom.y - iv_frame_cut_top.height
                        else -> iv_frame_cut_top.y + dy
                    }
                }
            }
            // Returning true takes the DOWN event, so the MOVE events that follow are also
            // delivered here.
            true
        }

        // Like topDownY, this local lives on inside the listener and carries the press position
        // from DOWN to each MOVE.
        var bottomDownY = 0f
        iv_frame_cut_bottom.setOnTouchListener { _, event ->
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> bottomDownY = event.y
                MotionEvent.ACTION_MOVE -> {
                    val dy = y - bottomDownY
                    // 底部裁剪线限制在底部边界与顶部裁剪线之间
                    iv_frame_cut_bottom.y = when {
                        iv_frame_cut_bottom.y + dy > mBottomBorder -> mBottomBorder
                        iv_frame_cut_bottom.y + dy < iv_frame_cut_top.y + iv_frame_cut_top.height -> iv_frame_cut_top.y + iv_frame_cut_top.height
                        else -> iv_frame_cut_bottom.y + dy
                    }
                }
            }
            true
        }

        // 裁剪按钮监听器
        ib_frame_cut.setOnClickListener {
            ll_splicing_bottom.startAnimation(AnimationUtils.loadAnimation(this, R.anim.down_out))
            rl_splicing_frame_cut.visibility = View.VISIBLE
            rl_splicing_frame_cut.startAnimation(AnimationUtils.loadAnimation(this, R.anim.down_in))
            // 去除背景色
            ll_splicing.setPadding(0, 0, 0, 0)
            ll_splicing.setBackgroundColor(Color.TRANSPARENT)
            // 显示裁剪线
            iv_frame_cut_top.visibility = View.VISIBLE
            iv_frame_cut_bottom.visibility = View.VISIBLE
            // 第二次打开裁剪记忆裁剪线和底部图像截取的位置
            if (mTopBorder == 0f || mBottomBorder == 0f) {
                val offset = DensityUtils.dp2px(this, 6f)
                // Posting waits until the layout has been redone without padding, so the y and
                // height values are current.
                iv_frame_cut_bottom.post(object: Runnable {
                    override fun run() {
                        // 顶部边界为拼图的Y + 标题栏高度 - 偏移，底部边界为拼图底部的Y + 标题栏高度 - 裁剪线高度 + 偏移
                        mTopBorder = ll_splicing.y + topBar.height - offset
                        // Example: with ll_splicing.y 0, topBar.height 150, a row 640 tall, a
                        // 30-pixel line and an 18-pixel offset, the borders are 132 and 778.
                        mBottomBorder = ll_splicing.y + ll_splicing.height + topBar.height - iv_frame_cut_bottom.height + offset

                        iv_frame_cut_top.y = mTopBorder
                        iv_frame_cut_bottom.y = mBottomBorder
                    }
                })
            }
        }

        // 取消按钮监听器
        ib_frame_cut_cancel.setOnClickListener {
            animateHide(rl_splicing_frame_cut)
            val layoutParams  = hsv_splicing.layoutParams  as ConstraintLayout.LayoutParams
            layoutParams.bottomToTop = R.id.ll_splicing_bottom
            hsv_splicing.layoutParams = layoutParams

            ll_splicing_bottom.startAnimation(AnimationUtils.loadAnimation(this, R.anim.down_in))
            // 隐藏裁剪线
            iv_frame_cut_top.visibility = View.GONE
            iv_frame_cut_bottom.visibility = View.GONE
            // 恢复当前选中的边框
            if (rb_frame1.isChecked) {
                ll_splicing.setPadding(0, 0, 0, 0)
                ll_splicing.setBackgroundColor(Color.TRANSPARENT)
            } else {
                // When neither frame radio is checked, the listener returns here and the row is
                // left with no frame padding or colour.
                val frameWidthDp = if (rb_frame2.isChecked) 5f else if(rb_frame3.isChecked) 10f else return@setOnClickListener
                val padding = DensityUtils.dp2px(this, frameWidthDp)
                ll_splicing.setPadding(padding ,padding ,padding, padding)
                ll_splicing.setBackgroundColor(frameColorAdapter.getSelectedColor())
            }
        }

        // 完成监听按钮
        ib_frame_cut_ok.setOnClickListener {
            // The panel is closed and the frame restored first. The lines are only hidden, so
            // applyCrop still reads their last y values.
            ib_frame_cut_cancel.callOnClick()
            // 关闭裁剪面板后按裁剪线裁剪图片
            applyCrop()
        }
    }

    private fun loadPictures() {
        // 清空已有图片
        ll_splicing.removeAllViews()
        // 显示加载框
        showLoading("")
        Thread(Runnable {
            // 图片高度为屏幕的1/3
            val frameLayoutParamsHeight = DensityUtils.getScreenHeight(this) / 3f
            picPaths.forEach {
                val bitmap = BitmapLoader.loadBitmap(it)
                val imageView = ImageView(this).apply {
                    // 调整高度至屏幕1 / 3
                    layoutParams = LinearLayout.LayoutParams((LinearLayout.LayoutParams.WRAP_CONTENT), frameLayoutParamsHeight.toInt())
                    scaleType = ImageView.ScaleType.FIT_XY
                    val ratio = frameLayoutParamsHeight / bitmap.height
                    //缩放图片的尺寸
                    val matrix = Matrix().apply {
                        postScale(ratio, ratio)
                    }
                    // The filter flag smooths the scaled bitmap, and the ImageView shows this
                    // scaled copy, not the bitmap as it was decoded.
                    setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true))
                }
                // Each add is queued on the UI thread in the order of picPaths, so the pictures
                // appear in the same order as their paths.
                runOnUiThread { ll_splicing.addView(imageView) }
            }
            // This is queued after every add, so the loading dialog closes only once all the
            // pictures are in place.
            runOnUiThread {
                hideLoading()
            }
        }).start()
    }

    companion object {
        fun start(context: Context?, picPaths: ArrayList<String>) {
            // A null context does nothing. The list goes in under the "paths" key that initData
            // reads.
            context?.let { it.startActivity<SplicingHorizontalActivity>("paths" to picPaths) }
        }
    }

}
