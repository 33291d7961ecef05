/*
 * Walks the contacts sync choice from the People tab's first-run prompt into the account settings
 * screen. The test checks both the radio buttons and the flags that AppConfigManager keeps.
 * confirm() accepts whatever dialog is newest and lets the main looper run, so each confirm() call
 * answers the dialog raised by the tap just before it. Changing the order of taps and confirms
 * would leave the wrong dialog accepted.
 */
package com.renlenor.mybuilder.features.settings

import android.content.DialogInterface
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.features.account_settings.UserSettingsActivity
import com.renlenor.mybuilder.features.people_feed.ContactsSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ContactsSyncTypeTest : SettingsAppTest() {
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the work that the click posted, so the next assertion sees its effect.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun notNowThenSelectThenNone() {
        val main = openSettings()
        // "Not now" on the People tab's first-run choice: None is checked and the other two can be chosen.
        waitFor { main.findViewById<android.view.View>(R.id.block_sync).visibility == android.view.View.VISIBLE }
        main.findViewById<android.view.View>(R.id.block_sync).performClick()
        confirm()
        main.findViewById<android.view.View>(R.id.sync_type_layout).performClick()
        val screen = open(nextStartedBy(main), UserSettingsActivity::class.java)
        assertTrue(screen.findViewById<RadioButton>(R.id.sync_later_radio).isChecked)
        assertTrue(screen.findViewById<android.view.View>(R.id.sync_all).isEnabled)
        // Selecting asks for the data policy first, then opens the picker.
        screen.findViewById<android.view.View>(R.id.sync_select).performClick()
        confirm()
        // Both dialogs that the tap raises are accepted in turn before the flags are read.
        confirm()
        assertTrue(AppConfigManager.getInstance().isContactsDataPolicyAgreed)
        assertTrue(screen.findViewById<RadioButton>(R.id.sync_select_radio).isChecked)
        assertFalse(AppConfigManager.getInstance().isContactsSyncNotNow)
        // nextStartedActivity also consumes the started intent, so the picker is checked only
        // once.
        assertEquals(ContactsSelectActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        screen.findViewById<android.view.View>(R.id.sync_later).performClick()
        // Going back to None raises a dialog as well; the radio button and the not-now flag are
        // read only after it is accepted.
        confirm()
        assertTrue(screen.findViewById<RadioButton>(R.id.sync_later_radio).isChecked)
        assertTrue(AppConfigManager.getInstance().isContactsSyncNotNow)
    }
}
