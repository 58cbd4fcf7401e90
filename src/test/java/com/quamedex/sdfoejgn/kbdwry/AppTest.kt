/*
 * Robolectric tests in this suite build MainActivity fresh, drive it with clicks and picker
 * results, and then read back started intents, saved files and LitePal works. Every action idles
 * the main looper so that posted work and fragment transactions settle before assertions run.
 * Started-activity queries consume the shadow's queue, so each started intent can be read only
 * once. Native graphics mode makes bitmaps really encode and decode pixels, which is what lets the
 * pixel checks work.
 */
package com.quamedex.sdfoejgn.kbdwry

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quamedex.sdfoejgn.kbdwry.activity.MainActivity
import com.quamedex.sdfoejgn.kbdwry.entity.WorkModel
import jzfd.sdfoejgn.kbdwry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Shared steps: start the app, open a tab, tap, answer the picker, follow started screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    lateinit var main: MainActivity

    fun tab(index: Int): Fragment {
        // Each call builds a new MainActivity, so main always points at the latest one. Fragments
        // returned earlier belong to an older activity.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val group = main.findViewById<RadioGroup>(R.id.rg_tab)
        (group.getChildAt(index) as RadioButton).performClick()
        // Lets the fragment transaction started by the radio button commit before the lookup
        // below.
        idle()
        return main.supportFragmentManager.findFragmentById(R.id.fl_tab)!!
    }

    fun idle() = ShadowLooper.idleMainLooper()

    fun Activity.tap(id: Int) {
        findViewById<android.view.View>(id).performClick()
        idle()
    }

    /** Answers the picker this activity opened with these files. */
    fun Activity.pick(vararg files: File) {
        // Pops the pending request from the shadow's queue. It must be the picker's request,
        // because receiveResult routes the result by that intent.
        val request = shadowOf(this).nextStartedActivityForResult
        val data = Intent().apply {
            // The first file rides in the ClipData constructor and the rest are added as items.
            // Calling this with no files throws.
            clipData = ClipData.newRawUri("", Uri.fromFile(files[0]))
            files.drop(1).forEach { clipData!!.addItem(ClipData.Item(Uri.fromFile(it))) }
        }
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, data)
        idle()
    }

    /** The intent of the screen this activity started last, which must be of this type. */
    fun Activity.startedIntent(type: Class<*>): Intent = shadowOf(this).nextStartedActivity.also {
        // Consumes the next started intent, so a second call moves on to the one after it.
        assertEquals(type.name, it.component!!.className)
    }

    /** Builds the screen this activity started last. */
    fun <T : Activity> Activity.started(type: Class<T>): T = Robolectric.buildActivity(type, startedIntent(type)).setup().get()

    /** Runs the main looper until done, for work done on another thread. */
    fun await(done: () -> Boolean) {
        // Runs up to 300 rounds of 20 ms, about six seconds, before the final assertion.
        repeat(300) { if (!done()) { Thread.sleep(20); idle() } }
        assertTrue(done())
    }

    fun Activity.awaitFinish() = await { isFinishing }

    /** The words of the tip dialog shown last. */
    fun tip() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /**
     * Concatenates the text depth-first with no separator between views.
     */
    fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }

    /**
     * Depth-first search that returns the first match, which may be the view itself.
     */
    fun <V : View> find(view: View, type: Class<V>): V? = if (type.isInstance(view)) type.cast(view)
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }

    /** The picture a picture screen shows. */
    fun Activity.shown() = (findViewById<ImageView>(R.id.iv_ps).drawable as BitmapDrawable).bitmap

    /**
     * Sorted so that listings compare in path order. Throws if the save folder does not exist.
     */
    fun saved() = File(App.getContext().savePath).listFiles()!!.sorted()

    fun works() = LitePal.findAll(WorkModel::class.java)

    /**
     * A temporary PNG filled with a single colour.
     */
    fun picture(width: Int, height: Int, color: Int = Color.RED) = File.createTempFile("pic", ".png").apply {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
