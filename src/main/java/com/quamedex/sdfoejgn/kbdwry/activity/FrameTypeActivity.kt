/*
 * Collage of three pictures in layout "1,2": the top row is one cell across the full width, and
 * the bottom row is split into two halves. Each cell is inset 24 px per side in the given border
 * colour.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import android.content.Context
import android.graphics.Color
import com.doris.media.picker.model.MediaModel
import org.jetbrains.anko.startActivity

/** Three pictures in a frame: one wide above two. */
class FrameTypeActivity : JigsawActivity() {
    override fun loadPicture() = collage(cells("1,2"), Color.parseColor("#F48FB1"), 24)

    companion object {
        @JvmStatic
        fun start(context: Context, data: List<MediaModel>) = context.startActivity<FrameTypeActivity>("paths" to paths(data))
    }
}
