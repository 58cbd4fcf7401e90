/*
 * Collage of three pictures in layout "c2,1": the left column holds two cells, each 0.5 by 0.5 of
 * the square, and the right column holds one full-height cell. Each cell is inset 24 px on every
 * side, so on 1080 px a left cell is drawn 492 px wide.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import android.content.Context
import android.graphics.Color
import com.doris.media.picker.model.MediaModel
import org.jetbrains.anko.startActivity

/** Three pictures in a frame: two stacked beside one tall. */
class FrameType2Activity : JigsawActivity() {
    override fun loadPicture() = collage(cells("c2,1"), Color.parseColor("#90CAF9"), 24)

    companion object {
        @JvmStatic
        fun start(context: Context, data: List<MediaModel>) = context.startActivity<FrameType2Activity>("paths" to paths(data))
    }
}
