/*
 * Shows the privacy policy or the user agreement, chosen by the "type" extra, on the shared
 * settings layout.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import android.content.Context
import com.quamedex.sdfoejgn.kbdwry.ad.AdActivity
import jzfd.sdfoejgn.kbdwry.R
import kotlinx.android.synthetic.main.activity_setting.*
import org.jetbrains.anko.startActivity

/** The privacy policy (type 0) or the user agreement (any other type). */
class PrivacyActivity : AdActivity() {
    override fun getLayoutId() = R.layout.activity_setting

    override fun initView() {
        val privacy = intent.getIntExtra("type", 0) == 0
        // The title must be set before initTopBar(), which copies the title into the top bar.
        title = if (privacy) "隐私政策" else "用户协议"
        initTopBar(topBar)
        tv_content.setText(if (privacy) R.string.privacy_policy else R.string.user_agreement)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) = context.startActivity<PrivacyActivity>("type" to type)
    }
}
