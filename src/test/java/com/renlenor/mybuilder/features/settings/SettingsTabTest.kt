/*
 * Checks rows of the Settings tab. Logging out is expected to clear the login, the token, the
 * synced contact and the stored reminders, and to start SplashScreenActivity; the policy row
 * starts PolicyActivity. Before logging out, the test adds a device contact through the stub
 * provider, grants contacts access, syncs it, and inserts a reminder, so the clearing has
 * something to remove.
 */
package com.renlenor.mybuilder.features.settings

import android.Manifest
import android.view.View
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.database.room.AppDatabase
import com.renlenor.mybuilder.data.database.room.model.Reminder
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.data.services.ContactsSyncService
import com.renlenor.mybuilder.features.app_launch.SplashScreenActivity
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.terms_conditions.PolicyActivity
import com.renlenor.mybuilder.stub.DeviceContactsProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingsTabTest : SettingsAppTest() {
    @Test
    fun logOutRowLogsOut() {
        // The user's synced contact and their reminder are the user's own.
        DeviceContactsProvider.install().addContact("Ann", "Lee", phone = "555-0101")
        // The permission is granted before the sync, so the sync runs with contacts access.
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_CONTACTS)
        ContactsSyncService.sync(App.instance, 1)
        val reminders = AppDatabase.getInstance(App.instance).reminderDao()
        // DAO calls go through Schedulers.io() and block for the result, keeping the database work
        // off the main thread.
        fun stored() = Single.fromCallable { reminders.getAll() }.subscribeOn(Schedulers.io()).blockingGet()
        Single.fromCallable { reminders.insert(Reminder().apply { title = "Call Ann" }) }.subscribeOn(Schedulers.io()).blockingGet()
        val main = openSettings()
        assertTrue(UserManager.isLoggedIn())
        main.findViewById<View>(R.id.log_out_label).performClick()
        // Logging out finishes the main screen; the remaining checks wait until it is finishing.
        waitFor { main.isFinishing }
        assertFalse(UserManager.isLoggedIn())
        assertNull(AppConfigManager.JWT())
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The contact stored by the sync under id "1" is gone.
        assertNull(ContactsDbHelper.getContactById("1"))
        // The reminders are cleared later, so the test polls rather than checking once.
        waitFor { stored().isEmpty() }
    }

    @Test
    fun policyRowOpensPolicy() {
        val main = openSettings()
        main.findViewById<View>(R.id.privacy_policy_label).performClick()
        // The tap starts the next screen directly, so no wait is needed before reading it.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(PolicyActivity::class.java.name, next.component!!.className)
    }
}
