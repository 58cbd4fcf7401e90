/*
 * Drives the horizontal splicing screen from home with a wide and a tall picture. It checks their
 * scaling to a third of the screen height, the border and export, and the crop lines. Pictures
 * load off the main thread, so screen() waits until the strip holds both images.
 */
package com.quamedex.sdfoejgn.kbdwry

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.quamedex.sdfoejgn.kbdwry.activity.SplicingHorizontalActivity
import com.quamedex.sdfoejgn.kbdwry.util.DensityUtils
import jzfd.sdfoejgn.kbdwry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SplicingTest : AppTest() {
    /** Home → img4 with two pictures of different sizes, loaded. */
    private fun screen() = tab(0).let {
        main.tap(R.id.img4)
        main.pick(picture(100, 50, Color.RED), picture(60, 120, Color.BLUE))
        // Polls until both images are in the strip.
        main.started(SplicingHorizontalActivity::class.java).apply { await { strip.childCount == 2 } }
    }

    /**
     * One ImageView per picture, side by side.
     */
    private val SplicingHorizontalActivity.strip get() = findViewById<LinearLayout>(R.id.ll_splicing)

    private fun SplicingHorizontalActivity.heights() =
        (0 until strip.childCount).map { ((strip.getChildAt(it) as ImageView).drawable as BitmapDrawable).bitmap.height }

    /**
     * Sends a down event at the origin and then a move by dy, with no up event.
     */
    private fun drag(line: View, dy: Float) {
        line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, dy, 0))
    }

    @Test
    fun picturesAreScaledToAThirdOfTheScreenHeight() {
        val activity = screen()
        // Each picture's height is the screen height over 3, rounded. For example, a screen height
        // of 1920 gives 640.
        assertEquals(List(2) { Math.round(DensityUtils.getScreenHeight(activity) / 3f) }, activity.heights())
    }

    @Test
    fun exportShowsTheChosenBorderAndRecordsOneWork() {
        screen().run {
            tap(R.id.ib_frame)
            // Picks the third border colour, and rb_frame2 gives a 5 dp padding.
            findViewById<RecyclerView>(R.id.recycler_frame_color).getChildAt(2).performClick()
            tap(R.id.rb_frame2)
            tap(R.id.ib_frame_ok)
            val padding = DensityUtils.dp2px(this, 5f)
            assertEquals(padding, strip.paddingTop)
            tap(R.id.top_bar_right_image)
            awaitFinish()
            val exported = BitmapFactory.decodeFile(saved().single().path)
            // The exported bitmap must have the strip view's exact size.
            assertEquals(strip.width to strip.height, exported.width to exported.height)
            // A pixel at half the padding is border colour, and a pixel just inside the padding
            // belongs to the first, red picture.
            assertEquals(Color.parseColor("#44D7B6"), exported.getPixel(padding / 2, padding / 2))
            assertEquals(Color.RED, exported.getPixel(padding + 2, exported.height / 2))
            assertEquals(0, works().single().type)
        }
    }

    @Test
    fun cropLinesCutEveryPictureByTheSameFractions() {
        screen().run {
            val before = heights()
            tap(R.id.ib_frame_cut)
            val top = findViewById<View>(R.id.iv_frame_cut_top)
            val bottom = findViewById<View>(R.id.iv_frame_cut_bottom)
            val (top0, bottom0) = top.y to bottom.y
            drag(top, 20f)
            drag(bottom, -10f)
            // Each ratio is a line's travel over the lines' starting gap. For example, a gap of
            // 300 with the top line moved 20 gives 1/15.
            val topRatio = (top.y - top0) / (bottom0 - top0)
            val bottomRatio = (bottom0 - bottom.y) / (bottom0 - top0)
            tap(R.id.ib_frame_cut_ok)
            assertTrue(topRatio > 0 && bottomRatio > 0)
            // Expected height is h minus trunc(h × top) minus h × bottom, truncated. For example,
            // h = 640, top = 0.1 and bottom = 0.05 give 640 − 64 − 32 = 544.
            assertEquals(before.map { (it - (it * topRatio).toInt() - it * bottomRatio).toInt() }, heights())
        }
    }

    @Test
    fun withNoPicturesTheScreenCloses() {
        // Started with no picked pictures, the screen finishes at once.
        assertTrue(Robolectric.buildActivity(SplicingHorizontalActivity::class.java).setup().get().isFinishing)
    }
}
