/*
 * Checks the push switch on the notifications screen against what the stub server stores for the
 * demo user. The screen is expected to open with push off, email on with the user's address, and
 * SMS off. Turning push on saves twelve flat keys, four for each of three triggers. Reopening the
 * screen with the same intent shows push on, and turning it off sets every trigger's push to "0".
 */
package com.renlenor.mybuilder.features.settings

import android.widget.CompoundButton
import android.widget.TextView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.account_settings.UserSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The Settings tab's notifications row: the user's notification settings on the stub server. */
class NotificationSettingsTest : SettingsAppTest() {
    /**
     * Null until the screen has saved settings, hence the safe call in the first wait.
     */
    private fun stored() = server.users["demo"]!!.getAsJsonObject("notifications")

    @Test
    fun pushSwitchSavesEveryTrigger() {
        val screen = openFromSettings(R.id.notifications_label, UserSettingsActivity::class.java)
        val switch = screen.findViewById<CompoundButton>(R.id.notifications_switch)
        waitFor { switch.isEnabled }
        assertFalse(switch.isChecked)
        assertEquals("On", screen.findViewById<TextView>(R.id.email_notifications_indicator_text).text.toString())
        assertEquals("demo@example.com", screen.findViewById<TextView>(R.id.email_notifications_text).text.toString())
        assertEquals("Off", screen.findViewById<TextView>(R.id.sms_notifications_indicator_text).text.toString())

        switch.performClick()
        // 12 keys = 3 triggers × 4 fields (trigger id, push, email, sms).
        waitFor { stored()?.size() == 12 }
        (0..2).forEach { i ->
            assertEquals("${i + 1}", stored()["notifications[$i][notification_trigger_id]"].asString)
            assertEquals("1", stored()["notifications[$i][push]"].asString)
            assertEquals("1", stored()["notifications[$i][email]"].asString)
            assertEquals("0", stored()["notifications[$i][sms]"].asString)
        }

        // Opened again, the screen shows push on; turned off, every trigger's push goes off.
        val again = open(screen.intent, UserSettingsActivity::class.java)
        val switch2 = again.findViewById<CompoundButton>(R.id.notifications_switch)
        // The test waits for both, since the switch is enabled only after loading and checked only
        // from the saved state.
        waitFor { switch2.isEnabled && switch2.isChecked }
        switch2.performClick()
        waitFor { (0..2).all { stored()["notifications[$it][push]"].asString == "0" } }
    }
}
