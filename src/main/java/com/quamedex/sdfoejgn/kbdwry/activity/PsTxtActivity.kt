/*
 * Picture editor with a text field. On export, the text is drawn centred in white with a black
 * shadow on a mutable copy of picture, and that copy is saved.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import com.quamedex.sdfoejgn.kbdwry.fragment.HomeFrament
import kotlinx.android.synthetic.main.activity_ps.*
import org.jetbrains.anko.startActivity

/** A typed text drawn across the middle of the picture in the font chosen on the home screen. */
class PsTxtActivity : PsActivity() {
    override fun initView() {
        super.initView()
        addExport()
        et_text.visibility = View.VISIBLE
    }

    override fun edited(): Bitmap? {
        val text = et_text.text.toString()
        // Returning null makes PsActivity's save step return early, so the screen stays open for a
        // second try.
        if (text.isEmpty()) {
            showTip(topBar, "请输入文字")
            return null
        }
        // Drawing needs a mutable bitmap, and copying leaves picture unchanged for later tries.
        val bitmap = picture.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The "font" extra, 0 by default, indexes HomeFrament.fontNames, and an asset file
            // must exist under that name.
            typeface = Typeface.createFromAsset(assets, "fonts/${HomeFrament.fontNames[intent.getIntExtra("font", 0)]}.ttf")
            // A 1080-pixel-wide picture, for example, gives 108-pixel text.
            textSize = bitmap.width / 10f
            textAlign = Paint.Align.CENTER
            color = Color.WHITE
            setShadowLayer(4f, 0f, 0f, Color.BLACK)
        }
        // The y coordinate is the baseline, so the text sits just above the vertical middle.
        Canvas(bitmap).drawText(text, bitmap.width / 2f, bitmap.height / 2f, paint)
        return bitmap
    }

    companion object {
        fun start(context: Context, path: String, fontIndex: Int) =
            context.startActivity<PsTxtActivity>("path" to path, "font" to fontIndex)
    }
}
