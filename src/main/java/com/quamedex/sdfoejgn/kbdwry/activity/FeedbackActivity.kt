package com.quamedex.sdfoejgn.kbdwry.activity

import android.view.View
import android.widget.Toast
import com.quamedex.sdfoejgn.kbdwry.ad.AdActivity
import jzfd.sdfoejgn.kbdwry.R
import kotlinx.android.synthetic.main.activity_setting.*

/**
 * A feedback form. No feedback server is named anywhere in the app, so a sent text goes nowhere
 * beyond the thanks.
 */
class FeedbackActivity : AdActivity() {
    override fun getLayoutId() = R.layout.activity_setting

    override fun initView() {
        initTopBar(topBar)
        et_content.visibility = View.VISIBLE
        tv_submit.visibility = View.VISIBLE
        tv_submit.setOnClickListener {
            if (et_content.text.isBlank()) {
                showTip(topBar, "请输入反馈内容")
            } else {
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
