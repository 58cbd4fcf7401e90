/*
 * Shows the app name and the installed version name on the shared settings layout, under a top bar
 * with a back button.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import com.quamedex.sdfoejgn.kbdwry.ad.AdActivity
import jzfd.sdfoejgn.kbdwry.R
import kotlinx.android.synthetic.main.activity_setting.*

/** The app's name and version. */
class AboutActivity : AdActivity() {
    override fun getLayoutId() = R.layout.activity_setting

    override fun initView() {
        initTopBar(topBar)
        tv_content.text = "${getString(R.string.app_name)}\n版本 ${packageManager.getPackageInfo(packageName, 0).versionName}"
    }
}
