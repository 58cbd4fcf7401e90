/*
 * Video tool built on SimplePlayer. On save, the checked radio button sets a limit on the video
 * size, and Transcoder writes the first input into a new mp4 in the save folder. Both completion
 * and failure end in done(), which records the output or deletes it.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import android.content.Context
import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.TranscoderListener
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy
import com.otaliastudios.transcoder.validator.WriteAlwaysValidator
import kotlinx.android.synthetic.main.activity_video.*
import org.jetbrains.anko.startActivity

/** Compresses the video to the chosen size and bit rate; a video within them is copied. */
class CompressVideoActivity : SimplePlayer() {
    override fun initView() {
        super.initView()
        options(rg_type) {
            // rb_type1 gives 1280, rb_type2 gives 960 and anything else gives 640. The bit rate is
            // size squared times two, so 960 gives 1,843,200 bits per second.
            val size = if (rb_type1.isChecked) 1280 else if (rb_type2.isChecked) 960 else 640
            val files = newFiles("mp4")
            showLoading("压缩中...")
            // Only paths[0] is compressed. WriteAlwaysValidator makes the transcoder write the
            // output even when the input already fits the strategy.
            Transcoder.into(files[0]).addDataSource(paths[0])
                .setVideoTrackStrategy(DefaultVideoStrategy.atMost(size).bitRate(size * size * 2L).build())
                .setValidator(WriteAlwaysValidator())
                .setListener(object : TranscoderListener {
                    override fun onTranscodeProgress(progress: Double) {}
                    override fun onTranscodeCompleted(successCode: Int) = done(files, null)
                    override fun onTranscodeCanceled() {}
                    override fun onTranscodeFailed(exception: Throwable) = done(files, exception)
                }).transcode()
        }
    }

    companion object {
        fun start(context: Context, path: String) = context.startActivity<CompressVideoActivity>("path" to path)
    }
}
