/*
 * Start screen with five radio-button tabs. Checking a tab builds a new fragment from tabs and
 * replaces the content of fl_tab with it. Checking the first child at the end of initView() shows
 * the home tab.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.quamedex.sdfoejgn.kbdwry.ad.AdActivity
import com.quamedex.sdfoejgn.kbdwry.fragment.HomeFrament
import com.quamedex.sdfoejgn.kbdwry.fragment.SetFragment
import com.quamedex.sdfoejgn.kbdwry.fragment.Tab2Frament
import com.quamedex.sdfoejgn.kbdwry.fragment.ToolEditFragment
import com.quamedex.sdfoejgn.kbdwry.fragment.ToolZipFragment
import jzfd.sdfoejgn.kbdwry.R

/** The start: five bottom tabs, each showing its fragment. */
class MainActivity : AdActivity() {
    /**
     * The order must match the order of the radio buttons in rg_tab, because a tab is found by its
     * child index.
     */
    private val tabs = arrayOf<() -> Fragment>(::HomeFrament, ::Tab2Frament, ::ToolEditFragment, ::ToolZipFragment, ::SetFragment)

    override fun getLayoutId() = R.layout.activity_main

    override fun initView() {
        val group = findViewById<RadioGroup>(R.id.rg_tab)
        group.setOnCheckedChangeListener { _, checkedId ->
            val tab = tabs[group.indexOfChild(group.findViewById(checkedId))]()
            supportFragmentManager.beginTransaction().replace(R.id.fl_tab, tab).commit()
        }
        (group.getChildAt(0) as RadioButton).isChecked = true
    }
}
