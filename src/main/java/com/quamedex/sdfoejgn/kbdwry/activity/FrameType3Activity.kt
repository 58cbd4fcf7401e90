/*
 * Collage of four pictures in layout "c1,3": the left half holds one full-height cell and the
 * right half holds three stacked cells, each a third of the height. Each cell is inset 24 px per
 * side, so neighbouring pictures are 48 px apart.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import android.content.Context
import android.graphics.Color
import com.doris.media.picker.model.MediaModel
import org.jetbrains.anko.startActivity

/** Four pictures in a frame: one tall beside three stacked. */
class FrameType3Activity : JigsawActivity() {
    override fun loadPicture() = collage(cells("c1,3"), Color.parseColor("#FFE082"), 24)

    companion object {
        @JvmStatic
        fun start(context: Context, data: List<MediaModel>) = context.startActivity<FrameType3Activity>("paths" to paths(data))
    }
}
