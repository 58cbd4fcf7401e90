/*
 * Runs the app's video tools on a fake video that Robolectric's ShadowMediaExtractor serves from
 * memory. video() makes an empty temp file and registers, under its path, one avc track whose data
 * is the forty bytes of samples. TimedExtractor, applied to every test through @Config, places the
 * samples one second apart and ends the stream after the tenth, so a range in seconds selects
 * whole samples. The tests drive the screens through AppTest's helpers, then compare the files
 * listed by works() with the expected bytes.
 */
package com.quamedex.sdfoejgn.kbdwry

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.widget.EditText
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.doris.media.picker.model.MediaModel
import com.quamedex.sdfoejgn.kbdwry.activity.CompressVideoActivity
import com.quamedex.sdfoejgn.kbdwry.activity.CropActivity
import com.quamedex.sdfoejgn.kbdwry.activity.SimplePlayer
import com.quamedex.sdfoejgn.kbdwry.activity.SpgszhActivity
import com.quamedex.sdfoejgn.kbdwry.util.BitmapUtils
import jzfd.sdfoejgn.kbdwry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileDescriptor
import java.nio.ByteBuffer

/** Robolectric's extractor reading at the offset as a device does, its samples one second apart. */
@Implements(MediaExtractor::class)
class TimedExtractor : ShadowMediaExtractor() {
    /**
     * Microseconds of the current sample, starting at zero, so sample i sits at i seconds.
     */
    private var time = 0L

    @Implementation
    override fun readSampleData(buffer: ByteBuffer, offset: Int) = super.readSampleData(buffer.clear(), offset).also { buffer.position(offset) }

    @Implementation
    override fun advance() = super.advance().also { time += 1_000_000 }

    @Implementation
    fun getSampleTime() = time

    /** -1 past the ten samples, as a device says the stream has ended. */
    @Implementation
    override fun getSampleTrackIndex() = if (time < 10_000_000) super.getSampleTrackIndex() else -1
}

/** The video tools on a made-up video of ten 4-byte samples, sample i being four bytes i. */
@Config(shadows = [TimedExtractor::class])
class VideoTest : AppTest() {
    /**
     * Byte k holds k/4, so sample i is bytes 4i to 4i+3, each equal to i.
     */
    private val samples = ByteArray(40) { (it / 4).toByte() }

    private fun video() = File.createTempFile("video", ".mp4").also {
        val format = MediaFormat.createVideoFormat("video/avc", 320, 240).apply { setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4); setInteger(MediaFormat.KEY_FRAME_RATE, 30); setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3) }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(it.path), format, samples)
    }

    private fun crop(start: String, end: String): CropActivity {
        tab(0)
        main.tap(R.id.crop)
        main.pick(video())
        // Start and end are typed as whole seconds, and the crop screen is returned right after
        // save is tapped, without waiting.
        return main.started(CropActivity::class.java).apply {
            findViewById<EditText>(R.id.et_start).setText(start)
            findViewById<EditText>(R.id.et_end).setText(end)
            tap(R.id.tv_save)
        }
    }

    @Test
    fun cropKeepsTheSamplesInItsRange() {
        val crop = crop("2", "5")
        await { crop.isFinishing }
        val work = works().single()
        assertEquals(1, work.type)
        // From 2 to 5 seconds keeps the samples at 2, 3 and 4 seconds but not the one at 5, which
        // are bytes 8 until 20.
        assertEquals(samples.slice(8 until 20), File(work.path).readBytes().toList())
    }

    @Test
    fun cropRefusesAnEndNotAfterTheStart() {
        val crop = crop("3", "3")
        // This is checked right after the tap: an equal start and end leave the screen open and
        // add nothing to either list.
        assertFalse(crop.isFinishing)
        assertEquals(0, works().size)
        assertEquals(0, saved().size)
    }

    @Test
    fun convertWritesOneFilePerVideo() {
        tab(0)
        SpgszhActivity.start(main, listOf(MediaModel(video().path), MediaModel(video().path)))
        val convert = main.started(SpgszhActivity::class.java)
        // The option tapped here is expected to write 3gp files, each holding all forty sample
        // bytes unchanged.
        convert.tap(R.id.rb_type2)
        convert.tap(R.id.tv_save)
        await { convert.isFinishing }
        assertEquals(listOf("3gp", "3gp"), works().map { it.path.substringAfterLast('.') })
        works().forEach { assertEquals(samples.toList(), File(it.path).readBytes().toList()) }
    }

    @Test
    fun compressPassesAVideoWithinTheLimitsThroughAndRecordsIt() {
        // Transcoder opens the file by its descriptor: key that by the path it stands for
        val fd = FileDescriptor::class.java.getDeclaredField("fd").apply { isAccessible = true }
        // /proc/self/fd/n links to the file open on descriptor n, so its canonical path is the
        // file that descriptor stands for.
        DataSource.setFileDescriptorTransform { it, _ -> File("/proc/self/fd/" + fd.getInt(it)).canonicalPath }
        val video = video()
        // 10000 ms matches the ten one-second samples.
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        tab(0)
        main.tap(R.id.compress_video)
        main.pick(video)
        main.started(CompressVideoActivity::class.java).run {
            tap(R.id.tv_save)
            awaitFinish()
        }
        assertEquals(samples.toList(), File(works().single { it.type == 1 }.path).readBytes().toList())
    }

    @Test
    fun aFailedCompressShowsATipAndKeepsTheScreen() {
        tab(0)
        main.tap(R.id.compress_video)
        // An empty file with no registered track, so reading it as video fails.
        main.pick(File.createTempFile("broken", ".mp4"))
        main.started(CompressVideoActivity::class.java).run {
            tap(R.id.tv_save)
            await { tip().contains("处理失败") }
            assertFalse(isFinishing)
        }
        assertEquals(0, works().size + saved().size)
    }

    @Test
    fun playerPlaysAWorkFromTheWorksTab() {
        val path = video().path
        BitmapUtils.recordWork(RuntimeEnvironment.getApplication(), path, 1)
        // The works tab is at index 3; the double bang fails the test if row 0 has no view holder
        // yet.
        tab(3).requireView().findViewById<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Idling lets the activity start queued by the click run before it is looked up.
        idle()
        val player = main.started(SimplePlayer::class.java)
        assertEquals(path, shadowOf(player.findViewById<VideoView>(R.id.video)).videoPath)
        assertEquals(File(path).name, player.title)
    }
}
