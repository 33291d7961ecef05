/*
 * Deletes the demo account from the account settings screen, either directly or with a backup copy
 * sent to an email. confirmWithPassword waits for the password dialog, fills it in, accepts it and
 * idles the main looper. The stub records each deletion as a pair: first holds the sent fields,
 * the username among them, and second the copy address. A wrong password is expected to show a
 * toast and record nothing; the right one records exactly one deletion.
 */
package com.renlenor.mybuilder.features.settings

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.features.account_settings.UserSettingsActivity
import com.renlenor.mybuilder.stub.settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class DeleteAccountTest : SettingsAppTest() {
    private fun confirmWithPassword(password: String) {
        // The password dialog can appear after the first dialog closes, so the helper polls for
        // its field.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.delete_password) != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.delete_password)!!.setText(password)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun deleteAccountAfterTwoConfirmations() {
        val screen = openFromSettings(R.id.delete_account, UserSettingsActivity::class.java)
        screen.findViewById<android.view.View>(R.id.delete_account).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        confirmWithPassword("demo123")
        // The next screen starts only after the server answers, so the test waits for it before
        // reading it.
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(DeletedAccountActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals("demo", server.settings.deletedAccounts.single().first["username"].asString)
        // A successful deletion also clears the stored username locally.
        assertNull(UserManager.getUsername())
    }

    @Test
    fun backupVariantSendsTheEmailAndAWrongPasswordSendsNothing() {
        val screen = openFromSettings(R.id.settings_backup_delete_row, UserSettingsActivity::class.java)
        // The field starts filled with the user's own address and is changed before sending.
        assertEquals("demo@example.com", screen.findViewById<EditText>(R.id.email).text.toString())
        screen.findViewById<EditText>(R.id.email).setText("copy@example.com")
        screen.findViewById<android.view.View>(R.id.send_copy).performClick()
        confirmWithPassword("wrong")
        assertEquals("The password is not right.", ShadowToast.getTextOfLatestToast())
        // Nothing is recorded after the refused password, so the later single() sees only the
        // second attempt.
        assertEquals(0, server.settings.deletedAccounts.size)
        screen.findViewById<android.view.View>(R.id.send_copy).performClick()
        confirmWithPassword("demo123")
        waitFor { server.settings.deletedAccounts.size == 1 }
        assertEquals("copy@example.com", server.settings.deletedAccounts.single().second)
    }
}
