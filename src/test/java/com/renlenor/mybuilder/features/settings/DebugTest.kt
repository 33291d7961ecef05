package com.renlenor.mybuilder.features.settings

import android.widget.TextView
import com.renlenor.mybuilder.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class DebugTest : SettingsAppTest() {
    @Test
    fun addCreditsAndRefreshTranslationsShowTheirResults() {
        val screen = openFromSettings(R.id.debug, DebugActivity::class.java)
        screen.findViewById<android.view.View>(R.id.open_credits).performClick()
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertEquals(10, server.users["demo"]!!["credits"].asInt)
        assert(ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.isNotEmpty())
        // The translations that the login brought are cleared, then loaded again.
        screen.findViewById<android.view.View>(R.id.refresh_translations).performClick()
        assertTrue(ShadowToast.showedToast("Successfully cleared! LABEL_YES"))
        assertEquals("Successfully translated! Yes", ShadowToast.getTextOfLatestToast())
    }
}
