/*
 * Opens the welcome pager from the Settings version row and checks its first title and its Skip
 * label, and that back does not close it. On the last page the label turns to Done, and a click
 * stores what_is_new_completed as "true" in demo's custom fields before the screen finishes.
 */
package com.renlenor.mybuilder.features.tutorial

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.settings.SettingsAppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class WelcomeTest : SettingsAppTest() {
    @Test
    fun pageThroughWhatsNewAndFinish() {
        val screen = openFromSettings(R.id.version, WelcomeActivity::class.java)
        val pager = screen.findViewById<ViewPager>(R.id.viewpager)
        val skip = screen.findViewById<TextView>(R.id.b_skip)
        assertEquals("Welcome to MyBuilder", pager.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Skip", skip.text.toString())
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        // Page index 4 is taken as the last page, the one where Skip becomes Done.
        pager.currentItem = 4
        waitFor { skip.text.toString() == "Done" }
        skip.performClick()
        waitFor { server.users["demo"]!!.getAsJsonObject("custom_fields")?.get("what_is_new_completed")?.asString == "true" }
        waitFor { screen.isFinishing }
    }
}
