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
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun chooseNoneThenSelect() {
        AppConfigManager.getInstance().isContactsSyncDecided = true
        AppConfigManager.getInstance().isContactsAutoSync = true
        val screen = openFromSettings(R.id.sync_type_layout, UserSettingsActivity::class.java)
        assertTrue(screen.findViewById<RadioButton>(R.id.sync_all_radio).isChecked)
        screen.findViewById<android.view.View>(R.id.sync_later).performClick()
        confirm()
        assertTrue(screen.findViewById<RadioButton>(R.id.sync_later_radio).isChecked)
        assertTrue(AppConfigManager.getInstance().isContactsSyncNotNow)
        // Selecting asks for the data policy first, then opens the picker.
        screen.findViewById<android.view.View>(R.id.sync_select).performClick()
        confirm()
        confirm()
        assertTrue(AppConfigManager.getInstance().isContactsDataPolicyAgreed)
        assertTrue(screen.findViewById<RadioButton>(R.id.sync_select_radio).isChecked)
        assertFalse(AppConfigManager.getInstance().isContactsSyncNotNow)
        assertEquals(ContactsSelectActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
