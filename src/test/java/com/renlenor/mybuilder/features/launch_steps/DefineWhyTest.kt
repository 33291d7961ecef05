/*
 * Covers the define-why launch step, reached from settings through openDefineWhy. One test saves
 * new text and checks three results: the server's bio, the step the server now records as
 * completed, and the congratulations screen that is started. The other test checks that empty or
 * over-limit text makes save unclickable and leaves the server's record untouched.
 */
package com.renlenor.mybuilder.features.launch_steps

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.account_settings.UserSettingsActivity
import com.renlenor.mybuilder.features.settings.SettingsAppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DefineWhyTest : SettingsAppTest() {
    private fun openDefineWhy(): UserSettingsActivity {
        val main = openSettings()
        main.findViewById<View>(R.id.next_step).performClick()
        // peek does not consume the intent, so the next line can still take it.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        return start(shadowOf(main).nextStartedActivity, UserSettingsActivity::class.java)
    }

    @Test
    fun saveWhyMarksStepAndCongratulates() {
        server.users["demo"]!!.addProperty("display_bio", "Before")
        val screen = openDefineWhy()
        val text = screen.findViewById<EditText>(R.id.why_edittext)
        waitFor { text.text.toString() == "Before" }
        text.setText("For my family")
        // The counter shows characters left: 13 typed against a limit of 400 gives 387, matching
        // -1 for 401 later.
        assertEquals("387", screen.findViewById<TextView>(R.id.why_edittext_limit_title).text.toString())
        screen.findViewById<View>(R.id.why_save).performClick()
        waitFor { screen.isFinishing }
        val user = server.users["demo"]!!
        assertEquals("For my family", user["display_bio"].asString)
        // The completed step is recorded as the first entry of completed_launch_steps.
        assertEquals("11", user.getAsJsonArray("completed_launch_steps")[0].asString)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(CongratulationsActivity::class.java.name, next.component!!.className)
        // The congratulations screen receives the saved text as its message.
        assertEquals("For my family", next.getStringExtra("extra_message"))
    }

    @Test
    fun loadsBioAndRefusesEmptyOrTooLongText() {
        server.users["demo"]!!.addProperty("display_bio", "Freedom")
        val screen = openDefineWhy()
        val text = screen.findViewById<EditText>(R.id.why_edittext)
        val save = screen.findViewById<View>(R.id.why_save)
        waitFor { text.text.toString() == "Freedom" }
        assertTrue(save.isClickable)
        text.setText("")
        assertFalse(save.isClickable)
        text.setText("x".repeat(401))
        assertEquals("-1", screen.findViewById<TextView>(R.id.why_edittext_limit_title).text.toString())
        assertFalse(save.isClickable)
        save.performClick()
        // The pause leaves time for any request a refused save might send before the server's
        // record is read.
        Thread.sleep(300)
        waitFor { true }
        assertEquals("Freedom", server.users["demo"]!!["display_bio"].asString)
        // No launch step was recorded either.
        assertNull(server.users["demo"]!!["completed_launch_steps"])
    }
}
