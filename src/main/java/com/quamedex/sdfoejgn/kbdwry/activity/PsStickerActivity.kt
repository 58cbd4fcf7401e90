/*
 * Picture editor where tapping a sticker in the horizontal list adds it over the picture as an
 * ImageView in fl_ps. Each sticker is dragged with its own touch listener. On export, edited()
 * hands back a bitmap built from fl_ps, so the stickers are saved where they sit.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamedex.sdfoejgn.kbdwry.adapter.TabAdapter2
import com.quamedex.sdfoejgn.kbdwry.entity.TabModel
import com.quamedex.sdfoejgn.kbdwry.util.BitmapUtils
import jzfd.sdfoejgn.kbdwry.R
import kotlinx.android.synthetic.main.activity_ps.*
import org.jetbrains.anko.startActivity

/** Stickers put over the picture with a tap, dragged into place and saved with it. */
class PsStickerActivity : PsActivity() {
    private val stickers = intArrayOf(R.mipmap.sticker1, R.mipmap.sticker2, R.mipmap.sticker3, R.mipmap.sticker4)

    override fun initView() {
        super.initView()
        addExport()
        recycler.visibility = View.VISIBLE
        recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler.adapter = TabAdapter2(stickers.map { TabModel(it, "", "") }).apply {
            setOnItemClickListener { _, _, position -> addSticker(stickers[position]) }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun addSticker(resId: Int) {
        // These are kept per sticker, so each sticker's drag is measured from its own touch-down.
        var downX = 0f
        var downY = 0f
        fl_ps.addView(ImageView(this).apply {
            setImageResource(resId)
            // The event is relative to the sticker, which follows the finger.
            setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> { downX = event.x; downY = event.y }
                    // Event coordinates are relative to the sticker. Moving the view by the offset
                    // from the touch-down point keeps the same spot of the sticker under the
                    // finger, so each move only adds the latest change.
                    MotionEvent.ACTION_MOVE -> { view.x += event.x - downX; view.y += event.y - downY }
                }
                // Returning true consumes the down event, so later ACTION_MOVE events reach this
                // listener.
                true
            }
        }, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
    }

    /**
     * What is saved is a bitmap built from the whole fl_ps, stickers included, rather than
     * picture.
     */
    override fun edited() = BitmapUtils.createViewBitmap(fl_ps)

    companion object {
        fun start(context: Context, path: String, type: Int) = context.startActivity<PsStickerActivity>("path" to path)
    }
}
