package com.quamedex.sdfoejgn.kbdwry

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.quamedex.sdfoejgn.kbdwry.activity.MainActivity
import jzfd.sdfoejgn.kbdwry.R
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Shared steps: start the app, open a tab, tap, answer the picker, follow started screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    lateinit var main: MainActivity

    fun tab(index: Int): Fragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val group = main.findViewById<RadioGroup>(R.id.rg_tab)
        (group.getChildAt(index) as RadioButton).performClick()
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
        val request = shadowOf(this).nextStartedActivityForResult
        val data = Intent().apply {
            clipData = ClipData.newRawUri("", Uri.fromFile(files[0]))
            files.drop(1).forEach { clipData!!.addItem(ClipData.Item(Uri.fromFile(it))) }
        }
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, data)
        idle()
    }

    /** Builds the screen this activity started last. */
    fun <T : Activity> Activity.started(type: Class<T>): T {
        val intent = shadowOf(this).nextStartedActivity
        assert(intent.component!!.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun picture(width: Int, height: Int, color: Int = Color.RED): File {
        val file = File.createTempFile("pic", ".png")
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
