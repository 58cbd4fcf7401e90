/*
 * Shows a switch for personalised recommendations. Its state is stored under "personalized" in the
 * private "settings" preferences, with true when nothing is stored yet.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import android.view.View
import com.quamedex.sdfoejgn.kbdwry.ad.AdActivity
import jzfd.sdfoejgn.kbdwry.R
import kotlinx.android.synthetic.main.activity_setting.*

/** The switch for personalised recommendations, kept in the app's preferences. */
class SetPersonalizedActivity : AdActivity() {
    override fun getLayoutId() = R.layout.activity_setting

    override fun initView() {
        initTopBar(topBar)
        val preferences = getSharedPreferences("settings", MODE_PRIVATE)
        sw_personalized.visibility = View.VISIBLE
        sw_personalized.isChecked = preferences.getBoolean("personalized", true)
        sw_personalized.setOnCheckedChangeListener { _, checked -> preferences.edit().putBoolean("personalized", checked).apply() }
    }
}
