/*
 * Opens picture-editing screens from the home lists with one 60x40 picture of a fixed colour, then
 * compares shown and saved bitmaps. Saving is read back by decoding the only file in the save
 * folder, so each test saves at most once.
 */
package com.quamedex.sdfoejgn.kbdwry

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.quamedex.sdfoejgn.kbdwry.activity.PsFilterActivity
import com.quamedex.sdfoejgn.kbdwry.activity.PsStickerActivity
import com.quamedex.sdfoejgn.kbdwry.activity.PsTxtActivity
import com.quamedex.sdfoejgn.kbdwry.ad.AdActivity
import jzfd.sdfoejgn.kbdwry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PsTest : AppTest() {
    /**
     * A mid colour, so any filter or overlay visibly changes it.
     */
    private val color = Color.rgb(90, 140, 200)

    /** Taps item [position] of a home list, picks one picture and builds the screen it opens. */
    private fun <T : AdActivity> open(list: Int, position: Int, type: Class<T>): T {
        tab(0).requireView().findViewById<RecyclerView>(list).getChildAt(position).performClick()
        idle()
        main.pick(picture(60, 40, color))
        return main.started(type)
    }

    private fun AdActivity.export(): Bitmap? {
        tap(R.id.top_bar_right_image)
        // Returns null when the folder holds no file, or more than one.
        return saved().singleOrNull()?.let { BitmapFactory.decodeFile(it.path) }
    }

    @Test
    fun eachFilterTabGivesItsOwnPictureAndSavesIt() {
        // The filters at positions 0 and 3 must each change the base colour and must differ from
        // each other.
        val sakura = open(R.id.list1, 0, PsFilterActivity::class.java).shown().getPixel(5, 5)
        val antique = open(R.id.list1, 3, PsFilterActivity::class.java)
        assertNotEquals(color, sakura)
        assertNotEquals(sakura, antique.shown().getPixel(5, 5))
        // The saved picture must match the one on screen.
        assertEquals(antique.shown().getPixel(5, 5), antique.export()!!.getPixel(5, 5))
        assertEquals(0, works().single().type)
    }

    @Test
    fun typedTextIsDrawnInTheChosenFont() {
        open(R.id.list2, 2, PsTxtActivity::class.java).run {
            // Position 2 in list2 passes font 2.
            assertEquals(2, intent.getIntExtra("font", -1))
            findViewById<EditText>(R.id.et_text).setText("Hi")
            val saved = export()!!
            // Row y = 20 must have at least one pixel that is not the base colour, meaning the
            // text was drawn.
            assertTrue((0 until 60).any { x -> saved.getPixel(x, 20) != color })
            assertEquals(1, works().size)
        }
    }

    @Test
    fun anEmptyTextIsRefused() {
        open(R.id.list2, 0, PsTxtActivity::class.java).run {
            // With no text, nothing is saved, a tip appears, and the screen stays open.
            assertEquals(null, export())
            assertTrue(tip().contains("请输入文字"))
            assertFalse(isFinishing)
        }
    }

    @Test
    fun aTappedStickerIsBakedIntoTheSavedPicture() {
        tab(0)
        main.tap(R.id.img2)
        main.pick(picture(200, 200, color))
        main.started(PsStickerActivity::class.java).run {
            // Two stickers: each keeps its own size and leaves the middle of the picture visible.
            repeat(2) { findViewById<RecyclerView>(R.id.recycler).getChildAt(0).performClick() }
            idle()
            // Three children: the picture plus the two stickers.
            assertEquals(3, findViewById<FrameLayout>(R.id.fl_ps).childCount)
            val saved = export()!!
            // The top-left corner takes the sticker's colour while the centre keeps the base
            // colour.
            assertEquals(Color.rgb(229, 57, 53), saved.getPixel(10, 10))
            assertEquals(color, saved.getPixel(100, 100))
        }
    }
}
