/*
 * Exercises the debug screen reached from Settings. The first test covers adding credits and
 * refreshing translations, checking the server's credit count, the dialog and the toasts. The
 * second test turns on the tile mode and expects the Business tab to show a tile that is otherwise
 * left out.
 */
package com.renlenor.mybuilder.features.settings

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class DebugTest : SettingsAppTest() {
    @Test
    fun addCreditsAndRefreshTranslationsShowTheirResults() {
        val screen = openFromSettings(R.id.debug, DebugActivity::class.java)
        screen.findViewById<android.view.View>(R.id.open_credits).performClick()
        // Credits are added asynchronously; the dialog appears once the result is back, and then
        // the stub holds 10.
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertEquals(10, server.users["demo"]!!["credits"].asInt)
        assert(ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.isNotEmpty())
        // The translations that the login brought are cleared, then loaded again.
        screen.findViewById<android.view.View>(R.id.refresh_translations).performClick()
        // showedToast searches every toast of the test, so the earlier "cleared" toast, still
        // showing the raw key LABEL_YES, is found even though the translated one comes later.
        assertTrue(ShadowToast.showedToast("Successfully cleared! LABEL_YES"))
        assertEquals("Successfully translated! Yes", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The 4000dp-tall screen lets the RecyclerView lay out all tiles, so isShown can hold for one
     * far down the list.
     */
    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    fun dummyTilesModeShowsEveryTileOnTheBusinessTab() {
        val main = openSettings()
        val tiles = main.findViewById<RecyclerView>(R.id.recycler_view)
        // The tiles are loaded once before the mode is switched, so the later wait sees the switch
        // take effect.
        waitFor { (tiles.adapter?.itemCount ?: 0) > 0 }
        main.findViewById<android.view.View>(R.id.debug).performClick()
        open(nextStartedBy(main), DebugActivity::class.java).findViewById<android.view.View>(R.id.business_tiles).performClick()
        // Every tile, the one that the user left off too.
        openTab(main, "Business")
        waitFor { views(tiles).any { it is TextView && it.isShown && it.text.toString() == "Earnings" } }
    }
}
