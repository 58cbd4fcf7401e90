/*
 * Trims a video to a start and an end typed in seconds, by remuxing without re-encoding. Its
 * companion's copy() is also used by SpgszhActivity to change the container. copy() selects every
 * track, seeks to a key frame, and writes samples with times shifted so that the kept part starts
 * at zero.
 */
package com.quamedex.sdfoejgn.kbdwry.activity

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat.KEY_MAX_INPUT_SIZE
import android.media.MediaFormat.KEY_ROTATION
import android.media.MediaMuxer
import kotlinx.android.synthetic.main.activity_video.*
import org.jetbrains.anko.startActivity
import java.nio.ByteBuffer

/** Keeps the video between a start and an end, in seconds. */
class CropActivity : SimplePlayer() {
    override fun initView() {
        super.initView()
        options(et_start, et_end) {
            // Seconds become microseconds, so "2.5" gives 2,500,000. Blank or unreadable text
            // counts as 0.
            val (start, end) = listOf(et_start, et_end).map { ((it.text.toString().toDoubleOrNull() ?: 0.0) * 1e6).toLong() }
            val files = newFiles("mp4")
            if (end <= start) showTip(topBar, "结束须晚于开始")
            else export(files) { copy(paths[0], files[0], MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4, start, end) }
        }
    }

    companion object {
        fun start(context: Context, path: String) = context.startActivity<CropActivity>("path" to path)

        /** Copies the samples of src from the key frame at or after startUs up to endUs into a new dst. */
        fun copy(src: String, dst: String, format: Int, startUs: Long = 0, endUs: Long = Long.MAX_VALUE) {
            val extractor = MediaExtractor()
            val muxer = MediaMuxer(dst, format)
            extractor.setDataSource(src)
            val formats = List(extractor.trackCount) { extractor.getTrackFormat(it) }
            // Every track is selected and added, so tracks[i] is the muxer index for extractor
            // track i.
            val tracks = formats.mapIndexed { i, f -> extractor.selectTrack(i); muxer.addTrack(f) }
            // The rotation of the first track that carries one is passed on, so rotated recordings
            // keep their orientation.
            formats.find { it.containsKey(KEY_ROTATION) }?.let { muxer.setOrientationHint(it.getInteger(KEY_ROTATION)) }
            // The buffer must hold the largest sample of any track. A track without
            // KEY_MAX_INPUT_SIZE is assumed to need 1 MiB.
            val buffer = ByteBuffer.allocate(formats.maxOf { if (it.containsKey(KEY_MAX_INPUT_SIZE)) it.getInteger(KEY_MAX_INPUT_SIZE) else 1 shl 20 })
            val info = MediaCodec.BufferInfo()
            muxer.start()
            // Because the seek goes to the next sync sample, the output starts on a key frame,
            // which may come after startUs.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_NEXT_SYNC)
            while (true) {
                info.size = extractor.readSampleData(buffer, 0)
                // With startUs 2,000,000 and endUs 5,000,000, a sample at 2,500,000 is written at
                // 500,000. The loop stops at the first sample whose shifted time reaches
                // 3,000,000.
                info.presentationTimeUs = extractor.sampleTime - startUs
                // A negative size means the extractor has no more samples.
                if (info.size < 0 || info.presentationTimeUs >= endUs - startUs) break
                // Samples that the extractor still yields before startUs are skipped rather than
                // written with negative times.
                if (info.presentationTimeUs >= 0) {
                    // Only the key-frame bit of the sample flags is passed to the muxer.
                    info.flags = extractor.sampleFlags and MediaCodec.BUFFER_FLAG_KEY_FRAME
                    muxer.writeSampleData(tracks[extractor.sampleTrackIndex], buffer, info)
                }
                extractor.advance()
            }
            muxer.stop()
            extractor.release()
            muxer.release()
        }
    }
}
