/*
 * Opens the awards screen from settings and checks its list order, the share text and the empty
 * view against earned_awards stored on the stub server's demo user.
 */
package com.renlenor.mybuilder.features.profile

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.profile.awards.AwardsActivity
import com.renlenor.mybuilder.features.settings.SettingsAppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AwardsTest : SettingsAppTest() {
    @Test
    fun listAwardsInOrderAndShareOne() {
        // Stored before the screen opens so its first load already sees the two ids.
        server.users["demo"]!!.add("earned_awards", JsonArray().apply { add("a1"); add("a3") })
        val screen = openFromSettings(R.id.settings_awards_row, AwardsActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_awards)
        // Waits for both the adapter count and the laid-out rows, since the rows are read straight
        // after.
        waitFor { list.adapter?.itemCount == 2 && list.childCount == 2 }
        // The first row is "Ten shares" and the shared link ends in a3, so the list is not in the
        // stored a1, a3 order.
        assertEquals("Ten shares", list.getChildAt(0).findViewById<TextView>(R.id.award_name).text.toString())
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.rl_empty_view).visibility)
        list.getChildAt(0).performClick()
        waitFor { screen.findViewById<View>(R.id.award_share) != null }
        screen.findViewById<View>(R.id.award_share).performClick()
        // Sharing starts a chooser; the text sent is in the Intent wrapped under EXTRA_INTENT.
        val chooser = shadowOf(screen).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("I earned the Ten shares award!\n${server.url}awards/a3", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun noAwardsShowsEmptyView() {
        // With no earned_awards stored, the empty view turns visible.
        val screen = openFromSettings(R.id.settings_awards_row, AwardsActivity::class.java)
        waitFor { screen.findViewById<View>(R.id.rl_empty_view).visibility == View.VISIBLE }
    }
}
