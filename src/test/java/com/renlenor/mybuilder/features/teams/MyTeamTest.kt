/*
 * Drives the My team screen from the Settings tab against the test server's team records. The
 * first test seeds a team with one member and checks several things: the shown name, code and
 * member count; the invitation text copied to the clipboard; renaming, refused when the name is
 * empty and stored when it is not; and an announcement that reaches the server tagged with the
 * team code. The second test checks that with no team only a toast appears, and that a team
 * without members shows a notice instead of the announcement form. openMyTeam is the first test's
 * way in. The second test repeats its steps because it also needs the toast from the first tap.
 */
package com.renlenor.mybuilder.features.teams

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.account_settings.UserSettingsActivity
import com.renlenor.mybuilder.features.settings.SettingsAppTest
import com.renlenor.mybuilder.stub.media
import com.renlenor.mybuilder.stub.settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** My team: the team that the user owns, opened from the Settings tab. */
class MyTeamTest : SettingsAppTest() {
    /** Taps the Settings tab's My team row and starts the screen that it opens once the team is loaded. */
    private fun openMyTeam(): UserSettingsActivity {
        val main = openSettings()
        main.findViewById<View>(R.id.settings_my_team_row).performClick()
        // The row's tap must start UserSettingsActivity; the intent it sent is taken from main and
        // that screen is started so its views can be read.
        return open(nextStartedBy(main), UserSettingsActivity::class.java)
    }

    /**
     * Converts the CharSequence to a String so it compares equal to the string literals in the
     * assertions.
     */
    private fun text(screen: UserSettingsActivity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun title(screen: UserSettingsActivity) = screen.findViewById<Toolbar>(R.id.main_toolbar).title.toString()

    @Test
    fun showInviteRenameAndAnnounceToMyTeam() {
        // addTeam hands back the stored team JSON, and one entry under members makes the screen's
        // member count read "1".
        server.settings.addTeam("Stars", "STAR1", "demo").getAsJsonObject("members").addProperty("someone", "1-1")
        val screen = openMyTeam()
        assertEquals("Stars", title(screen))
        assertEquals("STAR1", text(screen, R.id.tv_code_value))
        assertEquals("1", text(screen, R.id.tv_members_value))

        screen.findViewById<View>(R.id.b_send_invitation).performClick()
        val clip = (screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("Join my team in the app with the code STAR1.\nOpen Settings, then Teams, and enter the code.", clip.getItemAt(0).text.toString())

        screen.findViewById<View>(R.id.b_edit).performClick()
        // The edit form must appear before its name field can be read and changed.
        waitFor { screen.findViewById<EditText>(R.id.et_team_name) != null }
        val name = screen.findViewById<EditText>(R.id.et_team_name)
        assertEquals("Stars", name.text.toString())
        // An empty name must be refused with a toast and leave the name stored on the server
        // unchanged.
        name.setText("")
        screen.findViewById<View>(R.id.b_save).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "The team name is empty." }
        assertEquals("Stars", server.settings.teams["STAR1"]!!["name"].asString)

        name.setText("Shooting Stars")
        screen.findViewById<View>(R.id.b_save).performClick()
        // After a save the details come back, with the code field in the view again and the
        // toolbar showing the new name.
        waitFor { screen.findViewById<View>(R.id.tv_code_value) != null && title(screen) == "Shooting Stars" }
        assertEquals("Shooting Stars", server.settings.teams["STAR1"]!!["name"].asString)

        // An announcement written here reaches the team, and My team shows again.
        screen.findViewById<View>(R.id.ll_announcement_container).performClick()
        waitFor { screen.findViewById<EditText>(R.id.etAnnouncementTitle) != null }
        screen.findViewById<EditText>(R.id.etAnnouncementTitle).setText("Team call on Monday")
        screen.findViewById<View>(R.id.bDone).performClick()
        // Waits both for the server to hold the announcement and for the details to show again.
        waitFor { server.media.announcements.isNotEmpty() && screen.findViewById<View>(R.id.tv_code_value) != null }
        // single() also asserts that exactly one announcement was sent.
        assertEquals("Team call on Monday", server.media.announcements.single()["title"].asString)
        assertEquals("STAR1", server.media.announcements.single()["team_code"].asString)
    }

    @Test
    fun noTeamOrAnEmptyTeamOnlyTellsSo() {
        val main = openSettings()
        main.findViewById<View>(R.id.settings_my_team_row).performClick()
        // Before any team exists, the row's tap only has to show this toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "You have no team." }
        // The team is added without members, so the count reads 0.
        server.settings.addTeam("Solo", "SOLO1", "demo")
        main.findViewById<View>(R.id.settings_my_team_row).performClick()
        val screen = open(nextStartedBy(main), UserSettingsActivity::class.java)
        assertEquals("0", text(screen, R.id.tv_members_value))
        // With no members, the announcement row shows a notice while the details stay on screen.
        screen.findViewById<View>(R.id.ll_announcement_container).performClick()
        assertEquals("Your team has no members yet.", text(screen, R.id.top_notification))
        assertTrue(screen.findViewById<View>(R.id.tv_code_value).isShown)
    }
}
