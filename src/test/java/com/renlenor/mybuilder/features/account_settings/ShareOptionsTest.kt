/*
 * Checks two share options in account settings: saving a social network page and turning lead
 * capture off. field reads one string from the demo user's custom_fields on the test server. It
 * returns null when the object or the key is missing, which is what the waits rely on until the
 * save lands.
 */
package com.renlenor.mybuilder.features.account_settings

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import com.google.gson.JsonObject
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.settings.SettingsAppTest
import org.junit.Assert.assertEquals
import org.junit.Test

class ShareOptionsTest : SettingsAppTest() {
    private fun field(key: String) = server.users["demo"]!!.getAsJsonObject("custom_fields")?.get(key)?.asString

    @Test
    fun saveSocialNetworkPage() {
        val screen = openFromSettings(R.id.media_share_label, UserSettingsActivity::class.java)
        screen.findViewById<View>(R.id.social_sites_setup).performClick()
        // The social sites form opens inside the same activity, so its field exists only once that
        // form is shown.
        waitFor { screen.findViewById<View>(R.id.facebook_url) != null }
        screen.findViewById<EditText>(R.id.facebook_url).setText("https://facebook.example/demo")
        screen.findViewById<View>(R.id.action_save).performClick()
        // The test waits on linkedin_url, which it never typed, because the save sends every field
        // of the form. The untouched twitter_url likewise arrives as an empty string.
        waitFor { field("linkedin_url") != null }
        assertEquals("https://facebook.example/demo", field("facebook_url"))
        assertEquals("", field("twitter_url"))
        // After saving, the screen goes back to the share options list.
        waitFor { screen.findViewById<View>(R.id.social_sites_setup) != null }
    }

    @Test
    fun turnLeadCaptureOff() {
        // custom_fields is replaced with one holding lead_capture set to the string "1", so the
        // switch starts on.
        server.users["demo"]!!.add("custom_fields", JsonObject().apply { addProperty("lead_capture", "1") })
        val screen = openFromSettings(R.id.media_share_label, UserSettingsActivity::class.java)
        screen.findViewById<View>(R.id.lead_capture_label).performClick()
        // The switch is checked only after the screen has read the server value.
        waitFor { screen.findViewById<CompoundButton>(R.id.lead_capture_switch)?.isChecked == true }
        screen.findViewById<View>(R.id.lead_capture_switch).performClick()
        // The off state is stored as the string "0".
        waitFor { field("lead_capture") == "0" }
    }
}
