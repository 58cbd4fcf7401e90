/*
 * Checks the collage and frame features. Each template asks for its own number of pictures and
 * hands count and template to the collage screen, layout cells tile the unit square, and a save
 * yields one file and one picture work.
 */
package com.quamedex.sdfoejgn.kbdwry

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quamedex.sdfoejgn.kbdwry.activity.FrameType2Activity
import com.quamedex.sdfoejgn.kbdwry.activity.FrameType3Activity
import com.quamedex.sdfoejgn.kbdwry.activity.FrameTypeActivity
import com.quamedex.sdfoejgn.kbdwry.activity.JigsawActivity
import com.quamedex.sdfoejgn.kbdwry.activity.JigsawModelActivity
import jzfd.sdfoejgn.kbdwry.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class JigsawTest : AppTest() {
    /**
     * 40x30 pictures: the first is red and the rest are blue, so the first picture's place in a
     * collage can be found by colour.
     */
    private fun pictures(count: Int) = List(count) { picture(40, 30, if (it == 0) Color.RED else Color.BLUE) }.toTypedArray()

    @Test
    fun aTemplateTapWithItsCountOfPicturesOpensTheCollage() {
        val grid = tab(1).requireView().findViewById<RecyclerView>(R.id.rv1)
        // Grid cell 7 needs five pictures.
        grid.getChildAt(7).findViewById<View>(R.id.img).performClick()
        idle()
        main.pick(*pictures(4))
        // four is not five: the picker's intent is the last one started
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).nextStartedActivity.action)
        // Tapping the same cell's title starts the same flow.
        grid.getChildAt(7).findViewById<View>(R.id.title).performClick()
        idle()
        main.pick(*pictures(5))
        main.started(JigsawActivity::class.java).run {
            // Cell 7 carries template 13 for five pictures.
            assertEquals(5 to 13, intent.getIntExtra("count", 0) to intent.getIntExtra("template", 0))
            tap(R.id.top_bar_right_image)
        }
        assertEquals(1, saved().size)
        assertEquals(0, works().single().type)
    }

    @Test
    fun everyPassedTemplateGivesItsCountOfCellsFillingTheSquare() {
        // Count-to-template pairs. Each layout must have exactly count cells whose areas sum to 1,
        // within 1e-4.
        val pairs = listOf(2 to 0, 2 to 1, 3 to 2, 3 to 5, 4 to 2, 4 to 3, 4 to 6, 5 to 13, 9 to 0)
        for ((count, template) in pairs) {
            val cells = JigsawActivity.cells(count, template)
            assertEquals(count, cells.size)
            assertEquals(1f, cells.sumOf { (it.width() * it.height()).toDouble() }.toFloat(), 1e-4f)
        }
        for (count in listOf(2, 3, 4)) {
            val layouts = pairs.filter { it.first == count }.map { JigsawActivity.cells(count, it.second) }
            // Templates for the same count must give layouts that differ from one another.
            assertEquals(layouts.size, layouts.distinct().size)
        }
    }

    @Test
    fun sideBySideAndStackedCollagesPlaceThePicturesApart() {
        tab(1)
        // Pixel (270, 270) falls in the first cell either way. The second point lies to the right
        // of it for grid position 1 and below it for position 0.
        for ((position, second) in listOf(1 to (800 to 540), 0 to (540 to 800))) {
            main.findViewById<RecyclerView>(R.id.rv1).getChildAt(position).findViewById<View>(R.id.img).performClick()
            idle()
            main.pick(*pictures(2))
            val collage = main.started(JigsawActivity::class.java).shown()
            assertEquals(Color.RED, collage.getPixel(270, 270))
            assertEquals(Color.BLUE, collage.getPixel(second.first, second.second))
        }
    }

    @Test
    fun frameShortcutsOpenTheirFramesAndAFrameSaves() {
        // Each tab(1) builds a new MainActivity, so only the last shortcut's started screen,
        // FrameTypeActivity, is built below.
        for ((id, count, type) in listOf(Triple(R.id.user, 4, FrameType3Activity::class.java),
                Triple(R.id.icon2, 3, FrameType2Activity::class.java), Triple(R.id.icon1, 3, FrameTypeActivity::class.java))) {
            tab(1)
            main.tap(id)
            main.pick(*pictures(count))
        }
        main.started(FrameTypeActivity::class.java).run {
            // The frame's corner pixel shows the default frame colour.
            assertEquals(Color.parseColor("#F48FB1"), shown().getPixel(5, 5))
            tap(R.id.top_bar_right_image)
        }
        assertEquals(1, works().size)
        tab(0)
        // The home img1 shortcut with four pictures also leads to FrameType3Activity.
        main.tap(R.id.img1)
        main.pick(*pictures(4))
        main.startedIntent(FrameType3Activity::class.java)
    }

    @Test
    fun moreTemplatesPickAndOpenTheCollage() {
        tab(0)
        main.tap(R.id.img3)
        main.started(JigsawModelActivity::class.java).run {
            // The third template in the list uses three pictures and template 2.
            findViewById<RecyclerView>(R.id.recycler).getChildAt(2).performClick()
            idle()
            pick(*pictures(3))
            val intent = startedIntent(JigsawActivity::class.java)
            assertEquals(3 to 2, intent.getIntExtra("count", 0) to intent.getIntExtra("template", 0))
        }
        tab(1)
        main.tap(R.id.more)
        main.startedIntent(JigsawModelActivity::class.java)
    }
}
