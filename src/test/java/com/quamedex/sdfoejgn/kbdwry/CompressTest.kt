/*
 * Drives the picture-compression screen end to end: it opens the screen from home, picks pictures,
 * sets a mode and its controls, saves, and inspects what appeared in the save folder. Files are
 * identified by diffing the folder listing around each save. Works are checked against those
 * files. The works tab is checked both for listing and filtering them and for its empty state.
 */
package com.quamedex.sdfoejgn.kbdwry

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.EditText
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.ImagePreview
import com.quamedex.sdfoejgn.kbdwry.activity.CompressImageActivity
import com.quamedex.sdfoejgn.kbdwry.activity.CompressVideoActivity
import com.quamedex.sdfoejgn.kbdwry.activity.CropActivity
import com.quamedex.sdfoejgn.kbdwry.activity.SimplePlayer
import com.quamedex.sdfoejgn.kbdwry.entity.WorkModel
import jzfd.sdfoejgn.kbdwry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.random.Random

class CompressTest : AppTest() {
    private val photo by lazy {
        // Random opaque noise, with alpha forced to 0xFF. Because noise barely compresses, the
        // JPEG size tracks the quality setting.
        val bitmap = Bitmap.createBitmap(IntArray(200 * 100) { Random.nextInt() or (0xFF shl 24) }, 200, 100, Bitmap.Config.ARGB_8888)
        File.createTempFile("noise", ".png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** Home → 图片压缩, with these pictures picked. */
    private fun screen(vararg files: File) = tab(0).let {
        main.tap(R.id.compress_image)
        // The picker is opened only when files are given, so calling screen() with no arguments
        // leaves the screen empty.
        main.started(CompressImageActivity::class.java).apply { if (files.isNotEmpty()) { tap(R.id.ll_picker); pick(*files) } }
    }

    private fun CompressImageActivity.save(): List<File> {
        val before = saved()
        tap(R.id.tv_save)
        awaitFinish()
        // The set difference leaves only the files written by this save.
        return saved() - before.toSet()
    }

    /**
     * Decodes bounds only, giving width and height without loading pixels.
     */
    private fun size(file: File) = BitmapFactory.Options().apply { inJustDecodeBounds = true; BitmapFactory.decodeFile(file.path, this) }
        .let { it.outWidth to it.outHeight }

    @Test
    fun qualityModeWritesEachPictureAndRecordsItAsAWork() {
        // Two pictures are saved at quality 40 and one at 90. The test expects the lower quality
        // to give the smaller file.
        val low = screen(photo, photo).run { findViewById<SeekBar>(R.id.sb_quality).progress = 40; save() }
        val high = screen(photo).run { findViewById<SeekBar>(R.id.sb_quality).progress = 90; save() }
        assertEquals(2, low.size)
        assertTrue(low[0].length() < high[0].length())
        // Quality mode keeps the original 200x100 size.
        assertEquals(200 to 100, size(high[0]))
        // Every saved file must have exactly one work with the same path.
        assertEquals(saved().map { it.path }, works().map { it.path }.sorted())
        assertTrue(works().all { it.type == 0 && it.title == File(it.path).name && it.path.endsWith(".jpg") })
        // the works tab lists them on its first load
        assertEquals(3, tab(3).requireView().findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
    }

    @Test
    fun sizeModeFitsTheBoxAndScaleModeScalesBothSides() {
        val fitted = screen(photo).run {
            tap(R.id.rb_type2)
            findViewById<EditText>(R.id.et_width).setText("50")
            findViewById<EditText>(R.id.et_height).setText("40")
            save()
        }
        // A 50x40 box on a 200x100 picture gives rates 0.25 and 0.4. The smaller rate, 0.25, wins,
        // which yields 50x25.
        assertEquals(50 to 25, size(fitted.single()))
        val scaled = screen(photo).run { tap(R.id.rb_type3); findViewById<SeekBar>(R.id.sb_proportion).progress = 40; save() }
        // The test expects proportion progress 40 to halve both sides, turning 200x100 into
        // 100x50.
        assertEquals(100 to 50, size(scaled.single()))
    }

    @Test
    fun onlyTheThirdFormatEncodesWebp() {
        // Uses the second and third entries of the format popup.
        val header = listOf(1, 2).map { position ->
            screen(photo).run {
                tap(R.id.ll_format)
                val list = find(shadowOf(application).latestPopupWindow.contentView, ListView::class.java)!!
                list.performItemClick(list, position, 0)
                // The file's extension must match the format label shown.
                save().single().also { assertTrue(it.name.endsWith(findViewById<TextView>(R.id.tv_format).text.toString())) }
            }.readBytes()
        }
        // A JPEG's second byte is 0xD8, and a WebP file carries WEBP at bytes 8 to 11.
        assertEquals(0xD8.toByte(), header[0][1])
        assertEquals("WEBP", String(header[1], 8, 4))
    }

    @Test
    fun tipsStopASaveWithNoPictureOrAnEmptySize() {
        screen().run {
            // With no picture picked, saving shows a tip instead of writing anything.
            tap(R.id.tv_save)
            assertTrue(tip().contains("请选择图片"))
        }
        screen(photo).run {
            tap(R.id.rb_type2)
            // In size mode, an empty width and then an empty height each stop the save with their
            // own tip.
            tap(R.id.tv_save)
            assertTrue(tip().contains("请输入压缩宽"))
            findViewById<EditText>(R.id.et_width).setText("50")
            tap(R.id.tv_save)
            assertTrue(tip().contains("请输入压缩高"))
            assertFalse(isFinishing)
        }
        // The refused saves leave no file and no work behind.
        assertTrue(saved().isEmpty() && works().isEmpty())
    }

    @Test
    fun deletingAPictureUpdatesTheCount() {
        screen(photo, photo).run {
            assertEquals("已选择2张图片", findViewById<TextView>(R.id.tv_picker_size).text)
            // Taps the delete icon on the first picture row.
            findViewById<RecyclerView>(R.id.recycler_picture).getChildAt(0).findViewById<android.view.View>(R.id.iv_item2).performClick()
            assertEquals("已选择1张图片", findViewById<TextView>(R.id.tv_picker_size).text)
            assertEquals(1, save().size)
        }
    }

    @Test
    fun worksTabFiltersByTypeAndOpensEachWork() {
        // Works saved after this visit show up only in the fresh activity built by the next
        // tab(3).
        tab(3)
        val picture = picture(10, 10)
        WorkModel().apply { title = "p"; path = picture.path; type = 0 }.save()
        // This path need not exist, since only the intent extra is checked.
        WorkModel().apply { title = "v"; path = "/v.mp4"; type = 1 }.save()
        val view = tab(3).requireView()
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        assertEquals(2, rv.adapter!!.itemCount)
        // Chip 1 keeps only the picture and chip 2 only the video. Tapping the single remaining
        // row opens its viewer.
        fun filter(chip: Int) {
            view.findViewById<RecyclerView>(R.id.typeList).getChildAt(chip).performClick()
            idle()
            assertEquals(1, rv.adapter!!.itemCount)
            rv.getChildAt(0).performClick()
            idle()
        }
        filter(1)
        assertEquals(picture.path, main.startedIntent(ImagePreview.ViewerActivity::class.java).getStringExtra("path"))
        filter(2)
        assertEquals("/v.mp4", main.startedIntent(SimplePlayer::class.java).getStringExtra("path"))
    }

    @Test
    fun emptyWorksListShowsTheEmptyView() {
        val rv = tab(3).requireView().findViewById<RecyclerView>(R.id.rv)
        // With no works, the list shows only the empty-view text.
        assertEquals("暂无作品", texts(rv))
    }

    @Test
    fun toolAndWorksTabShortcutsOpenTheirScreens() {
        val video = File.createTempFile("video", ".mp4")
        // On tabs 2 and 3, qib1 opens picture compression, and qib2 picks a video and passes its
        // path to that tab's video screen.
        for ((index, videoScreen) in listOf(2 to CropActivity::class.java, 3 to CompressVideoActivity::class.java)) {
            tab(index)
            main.tap(R.id.qib1)
            main.startedIntent(CompressImageActivity::class.java)
            main.tap(R.id.qib2)
            main.pick(video)
            assertEquals(video.path, main.startedIntent(videoScreen).getStringExtra("path"))
        }
    }
}
