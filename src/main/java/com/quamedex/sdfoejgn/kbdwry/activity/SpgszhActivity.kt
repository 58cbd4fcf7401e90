/*
 * Converts the picked videos to mp4 or 3gp. Each one is remuxed through CropActivity.copy() into
 * its own new file, without re-encoding.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import android.content.Context
import android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_3GPP
import android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
import android.view.View
import com.doris.media.picker.model.MediaModel
import kotlinx.android.synthetic.main.activity_video.*
import org.jetbrains.anko.startActivity

/** Copies the picked videos into the chosen container. */
class SpgszhActivity : SimplePlayer() {
    override fun initView() {
        super.initView()
        rb_type1.text = "mp4"
        rb_type2.text = "3gp"
        rb_type3.visibility = View.GONE
        options(rg_type) {
            val mp4 = rb_type1.isChecked
            val files = newFiles(if (mp4) "mp4" else "3gp")
            // All videos are processed one after another inside one export. A failure on any video
            // stops the rest, and done() then deletes every output file.
            export(files) { paths.forEachIndexed { i, path -> CropActivity.copy(path, files[i], if (mp4) MUXER_OUTPUT_MPEG_4 else MUXER_OUTPUT_3GPP) } }
        }
    }

    companion object {
        fun start(context: Context, videos: List<MediaModel>) = context.startActivity<SpgszhActivity>("paths" to JigsawActivity.paths(videos))
    }
}
