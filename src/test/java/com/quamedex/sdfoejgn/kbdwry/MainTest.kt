/*
 * Checks that each of the five bottom tabs shows its expected fragment, visibly, and that the
 * lists on tabs 0, 1 and 3 have adapters once shown. It also checks that the home compress entry
 * opens its screen.
 */
package com.quamedex.sdfoejgn.kbdwry

import com.quamedex.sdfoejgn.kbdwry.activity.CompressImageActivity
import com.quamedex.sdfoejgn.kbdwry.fragment.HomeFrament
import com.quamedex.sdfoejgn.kbdwry.fragment.SetFragment
import com.quamedex.sdfoejgn.kbdwry.fragment.Tab2Frament
import com.quamedex.sdfoejgn.kbdwry.fragment.ToolEditFragment
import com.quamedex.sdfoejgn.kbdwry.fragment.ToolZipFragment
import androidx.recyclerview.widget.RecyclerView
import jzfd.sdfoejgn.kbdwry.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MainTest : AppTest() {
    @Test
    fun eachTabShowsItsBoundFragment() {
        val types = listOf(HomeFrament::class, Tab2Frament::class, ToolEditFragment::class, ToolZipFragment::class, SetFragment::class)
        // The index into types is the tab index, and each tab(i) builds a new activity.
        types.forEachIndexed { i, type ->
            val fragment = tab(i)
            assertTrue(type.isInstance(fragment))
            assertTrue(fragment.requireView().isShown)
        }
        // initView and init ran on the bound lists
        for ((i, id) in listOf(0 to R.id.list1, 1 to R.id.rv1, 3 to R.id.rv)) {
            assertNotNull(tab(i).requireView().findViewById<RecyclerView>(id).adapter)
        }
    }

    @Test
    fun compressImageOnHomeOpensItsScreen() {
        tab(0)
        main.tap(R.id.compress_image)
        main.started(CompressImageActivity::class.java)
    }
}
