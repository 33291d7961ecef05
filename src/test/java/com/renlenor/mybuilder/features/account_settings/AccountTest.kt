/*
 * Drives the account management screen opened from settings: a rename, a rename the server
 * refuses, a password change through its dialog (also after the screen is recreated), a password
 * change the server refuses, and a username the server marks as not editable. Each test acts on
 * real views, then checks UserManager and the test server's users map. That map is keyed by
 * username and holds a JSON object per user, seeded with the user "demo" and its password.
 */
package com.renlenor.mybuilder.features.account_settings

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import com.renlenor.mybuilder.features.settings.SettingsAppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AccountTest : SettingsAppTest() {
    @Test
    fun changeUsername() {
        // openFromSettings taps the given settings row and returns the activity of the expected
        // class.
        val screen = openFromSettings(R.id.account_management_label, UserSettingsActivity::class.java)
        val save = screen.findViewById<TextView>(R.id.action_save)
        val field = screen.findViewById<EditText>(R.id.username_text)
        assertEquals("demo", field.text.toString())
        // Save starts disabled, is enabled once the field differs from the stored name, and is
        // disabled again after a successful save.
        assertFalse(save.isEnabled)
        field.setText("demo2")
        assertTrue(save.isEnabled)
        save.performClick()
        // The rename completes asynchronously, so the server map is checked only after UserManager
        // reports the new name.
        waitFor { UserManager.getUsername() == "demo2" }
        // The server moves the user's entry to the new key rather than keeping both.
        assertTrue(server.users.containsKey("demo2"))
        assertFalse(server.users.containsKey("demo"))
        assertFalse(save.isEnabled)
    }

    @Test
    fun takenUsernameIsRefused() {
        // This second user is added before the screen opens, so the chosen name already exists on
        // the server.
        server.addUser("taken", "secret")
        val screen = openFromSettings(R.id.account_management_label, UserSettingsActivity::class.java)
        screen.findViewById<EditText>(R.id.username_text).setText("taken")
        screen.findViewById<TextView>(R.id.action_save).performClick()
        // The refusal arrives as a toast, the local name is unchanged, and Save stays enabled so
        // the user can retry.
        waitFor { ShadowToast.getTextOfLatestToast() == "This username is taken." }
        assertEquals("demo", UserManager.getUsername())
        assertTrue(screen.findViewById<TextView>(R.id.action_save).isEnabled)
    }

    @Test
    fun changePassword() {
        val screen = openFromSettings(R.id.account_management_label, UserSettingsActivity::class.java)
        screen.findViewById<View>(R.id.change_password).performClick()
        waitFor { ShadowDialog.getLatestDialog() != null }
        // The AppCompat cast gives findViewById on the dialog's own views and access to its
        // buttons.
        val dialog = ShadowDialog.getLatestDialog() as AppCompatAlertDialog
        dialog.findViewById<EditText>(R.id.old_password)!!.setText("demo123")
        dialog.findViewById<EditText>(R.id.new_password)!!.setText("secret9")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { server.users["demo"]!!["password"].asString == "secret9" }
        // The success message comes in a new dialog, so the test waits until the latest dialog is
        // a different one.
        waitFor { ShadowDialog.getLatestDialog() != dialog }
        val shown = ShadowDialog.getLatestDialog()
        assertEquals("Your password has been changed.", shown.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun passwordDialogStillSavesAfterTheScreenIsRecreated() {
        val screen = openFromSettings(R.id.account_management_label, UserSettingsActivity::class.java)
        screen.findViewById<View>(R.id.change_password).performClick()
        waitFor { ShadowDialog.getLatestDialog() != null }
        val before = ShadowDialog.getLatestDialog()
        // recreate destroys the activity and builds a new instance. The dialog is expected to be
        // shown again by the new one, so the test waits for a showing dialog other than the one
        // from before.
        controllerOf(screen).recreate()
        waitFor { ShadowDialog.getLatestDialog().let { it != before && it.isShowing } }
        val dialog = ShadowDialog.getLatestDialog() as AppCompatAlertDialog
        dialog.findViewById<EditText>(R.id.old_password)!!.setText("demo123")
        dialog.findViewById<EditText>(R.id.new_password)!!.setText("secret9")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Saving from the re-shown dialog must still reach the server.
        waitFor { server.users["demo"]!!["password"].asString == "secret9" }
    }

    @Test
    fun refusedPasswordShowsTheServersReason() {
        val screen = openFromSettings(R.id.account_management_label, UserSettingsActivity::class.java)
        screen.findViewById<View>(R.id.change_password).performClick()
        waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AppCompatAlertDialog
        dialog.findViewById<EditText>(R.id.old_password)!!.setText("demo123")
        // An empty new password is submitted, and the refusal message is expected as a toast.
        dialog.findViewById<EditText>(R.id.new_password)!!.setText("")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "The new password is empty." }
        // The stored password is unchanged after the refusal.
        assertEquals("demo123", server.users["demo"]!!["password"].asString)
    }

    @Test
    fun usernameLockedWhenNotEditable() {
        // The flag is set on the server before the screen opens, so the screen loads it with the
        // rest of the user.
        server.users["demo"]!!.addProperty("editable_username", false)
        val screen = openFromSettings(R.id.account_management_label, UserSettingsActivity::class.java)
        assertFalse(screen.findViewById<EditText>(R.id.username_text).isEnabled)
        // The field is disabled and a notice view is shown in its place.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.username_change_disabled).visibility)
    }
}
