package com.quamedex.sdfoejgn.kbdwry.activity

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import com.quamedex.sdfoejgn.kbdwry.ad.AdActivity
import com.quamedex.sdfoejgn.kbdwry.util.BitmapLoader
import com.quamedex.sdfoejgn.kbdwry.util.BitmapUtils
import jzfd.sdfoejgn.kbdwry.R
import kotlinx.android.synthetic.main.activity_ps.*
import org.jetbrains.anko.startActivity

/**
 * Shows one picture. The picture editors build on it: they change what loadPicture() gives,
 * add the export button and save what edited() gives.
 */
open class PsActivity : AdActivity() {
    protected lateinit var picture: Bitmap

    override fun getLayoutId() = R.layout.activity_ps

    override fun initView() {
        initTopBar(topBar)
        picture = loadPicture()
        iv_ps.setImageBitmap(picture)
    }

    protected open fun loadPicture() = BitmapLoader.loadBitmap(intent.getStringExtra("path")!!)

    protected fun addExport() {
        topBar.addRightImageButton(R.mipmap.ic_export, R.id.top_bar_right_image).setOnClickListener { startExport() }
    }

    /** The picture to save, or null when there is nothing to save yet. */
    protected open fun edited(): Bitmap? = picture

    override fun saveSplicedImage() {
        val bitmap = edited() ?: return
        BitmapUtils.saveToAlbum(this, bitmap)
        Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
        finish()
    }

    companion object {
        fun start(context: Context, path: String) = context.startActivity<PsActivity>("path" to path)
    }
}
