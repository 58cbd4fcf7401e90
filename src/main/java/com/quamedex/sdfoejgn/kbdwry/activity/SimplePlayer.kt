package com.quamedex.sdfoejgn.kbdwry.activity

import android.content.Context
import com.doris.media.picker.model.MediaModel
import com.quamedex.sdfoejgn.kbdwry.ad.AdActivity
import jzfd.sdfoejgn.kbdwry.R
import kotlinx.android.synthetic.main.activity_list.*
import org.jetbrains.anko.startActivity

class SimplePlayer : AdActivity() {
    override fun getLayoutId() = R.layout.activity_list

    override fun initView() {
        initTopBar(topBar)
    }

    companion object {
        fun start(context: Context, title: String, path: String) = context.startActivity<SimplePlayer>("title" to title, "path" to path)
    }
}
