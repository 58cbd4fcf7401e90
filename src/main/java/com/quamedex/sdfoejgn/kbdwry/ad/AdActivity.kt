package com.quamedex.sdfoejgn.kbdwry.ad

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/**
 * Base of every screen. No ad network is wired in: banners leave their containers empty, and an
 * export that would show an ad first goes straight on to saveSplicedImage().
 */
abstract class AdActivity : AppCompatActivity() {
    protected val context: Context
        get() = this
    private var loading: QMUITipDialog? = null

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initData()
    }

    /** Gives the top bar this screen's label as its title, and a back button. */
    fun initTopBar(topBar: QMUITopBarLayout) {
        topBar.setTitle(title.toString())
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
    }

    fun showBannerAd(bannerView: FrameLayout, bannerView2: FrameLayout) {}

    fun startExport() = saveSplicedImage()

    open fun saveSplicedImage() {}

    fun showLoading(tip: String) {
        loading = tipDialog(QMUITipDialog.Builder.ICON_TYPE_LOADING, tip)
    }

    fun hideLoading() {
        loading?.dismiss()
    }

    /** Shows a tip for a moment; the view only times its closing. */
    fun showTip(view: View, tip: String) {
        val dialog = tipDialog(QMUITipDialog.Builder.ICON_TYPE_INFO, tip)
        view.postDelayed({ dialog.dismiss() }, 1500)
    }

    private fun tipDialog(type: Int, tip: String) =
        QMUITipDialog.Builder(this).setIconType(type).setTipWord(tip).create().apply { show() }
}
