/*
 * Exercises the Teams screen opened from the Settings tab. Joining a team seeded on the test
 * server by its code adds demo to the team's members and one row to the list. That row's leave
 * button, confirmed in an alert dialog, removes both again. A second test checks that joining with
 * an empty code shows a dialog asking for one.
 */
package com.renlenor.mybuilder.features.teams

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.account_settings.UserSettingsActivity
import com.renlenor.mybuilder.features.settings.SettingsAppTest
import com.renlenor.mybuilder.stub.settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class TeamsTest : SettingsAppTest() {
    @Test
    fun joinThenLeaveATeam() {
        // The team belongs to another user, so demo starts outside it.
        server.settings.addTeam("Stars", "STAR1", "someone")
        val screen = openFromSettings(R.id.settings_teams_row, UserSettingsActivity::class.java)
        screen.findViewById<EditText>(R.id.et_enter_team_code).setText("STAR1")
        screen.findViewById<View>(R.id.b_join).performClick()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        waitFor { list.adapter!!.itemCount == 1 }
        assertTrue(server.settings.teams["STAR1"]!!.getAsJsonObject("members").has("demo"))
        // The list is measured and laid out by hand so that row 0 has a view holder; unlaid out,
        // findViewHolderForAdapterPosition gives null.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.team_leave).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { list.adapter!!.itemCount == 0 }
        assertFalse(server.settings.teams["STAR1"]!!.getAsJsonObject("members").has("demo"))
    }

    @Test
    fun joinWithoutCodeAsksForIt() {
        val screen = openFromSettings(R.id.settings_teams_row, UserSettingsActivity::class.java)
        screen.findViewById<View>(R.id.b_join).performClick()
        assertEquals("Enter a team code.", ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message).text.toString())
    }
}
