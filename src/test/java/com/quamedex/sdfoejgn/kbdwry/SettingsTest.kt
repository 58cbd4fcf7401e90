/*
 * Opens rows of the settings tab and checks the screen each starts. It covers the about and
 * privacy texts, feedback validation, whether the personalised switch survives a new visit, and
 * the share chooser.
 */
package com.quamedex.sdfoejgn.kbdwry

import android.content.Intent
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.quamedex.sdfoejgn.kbdwry.activity.AboutActivity
import com.quamedex.sdfoejgn.kbdwry.activity.FeedbackActivity
import com.quamedex.sdfoejgn.kbdwry.activity.PrivacyActivity
import com.quamedex.sdfoejgn.kbdwry.activity.SetPersonalizedActivity
import jzfd.sdfoejgn.kbdwry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SettingsTest : AppTest() {
    private fun <T : android.app.Activity> row(id: Int, type: Class<T>): T {
        tab(4)
        // Each call builds a fresh MainActivity, so state seen on a later visit must have been
        // stored outside the activity.
        main.tap(id)
        return main.started(type)
    }

    private fun android.app.Activity.content() = findViewById<TextView>(R.id.tv_content).text.toString()

    @Test
    fun aboutShowsNameAndVersionAndPrivacyThePolicy() {
        assertEquals("图片视频编辑\n版本 1.0", row(R.id.qib_about, AboutActivity::class.java).content())
        row(R.id.qib_private, PrivacyActivity::class.java).run {
            assertEquals(getString(R.string.privacy_policy), content())
            assertEquals("隐私政策", title)
        }
    }

    @Test
    fun feedbackRefusesAnEmptyTextAndAcceptsAText() {
        row(R.id.qib_feedback, FeedbackActivity::class.java).run {
            // An empty feedback shows a tip and keeps the screen open. After text is entered, a
            // toast appears and the screen finishes.
            tap(R.id.tv_submit)
            assertTrue(tip().contains("请输入反馈内容"))
            assertFalse(isFinishing)
            findViewById<EditText>(R.id.et_content).setText("很好用")
            tap(R.id.tv_submit)
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
            assertTrue(isFinishing)
        }
    }

    @Test
    fun personalisedSwitchIsKeptAcrossVisits() {
        row(R.id.qib_ad_set, SetPersonalizedActivity::class.java).findViewById<Switch>(R.id.sw_personalized).run {
            // The switch is on by default.
            assertTrue(isChecked)
            performClick()
        }
        // A second visit builds new activities, so the switch stays off only if the click was
        // stored.
        assertFalse(row(R.id.qib_ad_set, SetPersonalizedActivity::class.java).findViewById<Switch>(R.id.sw_personalized).isChecked)
    }

    @Test
    fun shareOpensAChooserWithTheAppName() {
        tab(4)
        main.tap(R.id.qib_share)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, whose text must include the app name.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("图片视频编辑"))
    }
}
