/*
 * Robolectric tests that drive MainActivity's people feed through the first-run sync choice, using
 * a stub device contacts provider and the server and helpers inherited from AppTest. Each test
 * opens the main screen, taps a choice and answers the permission request with answerPermission.
 * It confirms the dialog that follows with positive, then runs the sync services the app started
 * until the feed lists the expected names. selectToSync carries the select screen's result back
 * into MainActivity and runs every queued service, so the later tests start from a synced feed.
 * Assertions read the views, AppConfigManager flags and the demo user stored on the server.
 */
package com.renlenor.mybuilder.features.people_feed

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.stub.DeviceContactsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The first-run sync decision, choosing contacts to sync and adding a contact. */
@Config(qualifiers = "w400dp-h1600dp")
class SyncTest : AppTest() {
    /**
     * Replaced before every test; addContact is also used mid-test to stand in for the device's
     * own insert screen saving a contact.
     */
    lateinit var device: DeviceContactsProvider

    @Before
    fun deviceContacts() {
        // Installed before openMain so the app's first contact read sees Ann, Bob and Cid; the
        // expected name lists below keep this same order.
        device = DeviceContactsProvider.install()
        device.addContact("Ann", "Lee", phone = "555-0101")
        device.addContact("Bob", "Stone", phone = "555-0102")
        device.addContact("Cid", "Moss", phone = "555-0103")
    }

    /**
     * Reads only the rows currently laid out as RecyclerView children; rows without a people_name
     * view are dropped by mapNotNull, and an empty feed gives an empty list.
     */
    fun names(main: MainActivity): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.people_feed_recycler_view)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.people_name)?.text?.toString() }
    }

    /**
     * Throws NoSuchElementException if no ContactsFragment is attached yet.
     */
    fun people(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<ContactsFragment>().first()

    /** The system's permission dialog, answered by the user. */
    fun answerPermission(main: MainActivity, grant: Boolean) {
        // The request code and permission array are echoed back unchanged so the activity can
        // match the result to its own request.
        val request = shadowOf(main).lastRequestedPermission
        // Granting in the shadow application before delivering the result means any permission
        // check made while handling it already sees READ_CONTACTS; a denial grants nothing.
        if (grant) shadowOf(App.instance).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The results array has one entry, which lines up with a request for a single permission.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
    }

    /**
     * Waits for a dialog to show, presses its positive button, then waits until it closes so the
     * next step does not run while the dialog is still up; the cast fails if the latest dialog is
     * not an appcompat AlertDialog.
     */
    fun positive() {
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing != true }
    }

    @Test
    fun syncAllAfterPermissionAndDataPolicy() {
        val main = openMain(MainActivity::class.java)
        waitFor { main.findViewById<View>(R.id.select_sync_layout).visibility == View.VISIBLE }
        assertEquals(View.GONE, main.findViewById<View>(R.id.permissions_required).visibility)
        main.findViewById<View>(R.id.sync_all).performClick()
        // Granting leads to the confirming dialog, which positive() accepts.
        answerPermission(main, true)
        positive()
        assertTrue(AppConfigManager.getInstance().isContactsAutoSync)
        // The agreement reaches the server as the string "true" inside the demo user's
        // custom_fields.
        waitFor { server.users["demo"]!!.getAsJsonObject("custom_fields")?.get("key_data_policy_agreed")?.asString == "true" }
        // Runs the sync service the choice started, which is what fills the feed.
        runStartedSync()
        waitFor { names(main) == listOf("Ann Lee", "Bob Stone", "Cid Moss") }
        // Once the choice is made, the choice panel is hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.select_sync_layout).visibility)
    }

    @Test
    fun notNowAndDeniedPermission() {
        val main = openMain(MainActivity::class.java)
        waitFor { main.findViewById<View>(R.id.block_sync).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.block_sync).performClick()
        positive()
        // Not now sets its own flag and leaves the decision open, which is why sync_all can still
        // be tapped below.
        assertTrue(AppConfigManager.getInstance().isContactsSyncNotNow)
        assertFalse(AppConfigManager.getInstance().isContactsSyncDecided)

        main.findViewById<View>(R.id.sync_all).performClick()
        // After the denial no dialog is answered, and the data policy stays unagreed with an empty
        // feed.
        answerPermission(main, false)
        assertFalse(AppConfigManager.getInstance().isContactsDataPolicyAgreed)
        assertTrue(names(main).isEmpty())
    }

    /** On the first run the user chooses to select, taps these contacts (a second tap unchecks) and leaves. */
    fun selectToSync(main: MainActivity, vararg taps: String) {
        waitFor { main.findViewById<View>(R.id.select_sync_layout).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.select_sync).performClick()
        answerPermission(main, true)
        positive()
        // The select screen is started for a result from the fragment's activity; the test builds
        // it by hand from that intent and delivers its result itself.
        val selectIntent = shadowOf(people(main).requireActivity()).nextStartedActivityForResult.intent
        val select = Robolectric.buildActivity(ContactsSelectActivity::class.java, selectIntent).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.recycler_view_contacts)
        // Waits until four rows are laid out for the three device contacts.
        waitFor { list.childCount == 4 }
        // Each tap toggles a checkbox, so a name given twice ends unchecked.
        for (name in taps) {
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.select_name)?.text == name }
                .findViewById<CheckBox>(R.id.select_check).performClick()
        }
        // Leaving with back is what sets the SYNC_STATUS result checked next.
        select.onBackPressed()
        assertEquals(ContactsSelectActivity.SYNC_STATUS, shadowOf(select).resultCode)
        shadowOf(main).receiveResult(selectIntent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        // The service started after the selection carries sync_type 3; getIntExtra gives 0 when
        // the extra is absent, so services without it never match.
        waitFor { shadowOf(App.instance).peekNextStartedService()?.getIntExtra("sync_type", 0) == 3 }
        // Runs queued services one by one until none is left.
        while (shadowOf(App.instance).peekNextStartedService() != null) runStartedSync()
    }

    @Test
    fun selectContactsToSync() {
        val main = openMain(MainActivity::class.java)
        // Bob is tapped twice and ends unchecked, so only Ann and Cid are synced.
        selectToSync(main, "Ann Lee", "Bob Stone", "Cid Moss", "Bob Stone")
        waitFor { names(main) == listOf("Ann Lee", "Cid Moss") }
    }

    @Test
    fun addContactThenUploadIt() {
        val main = openMain(MainActivity::class.java)
        selectToSync(main, "Ann Lee")
        waitFor { names(main) == listOf("Ann Lee") }
        // The user leaves the device's insert screen without saving.
        main.findViewById<View>(R.id.add).performClick()
        // Delivering RESULT_CANCELED with no data, then tapping add again, checks that a cancelled
        // insert still lets a new request start.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        main.findViewById<View>(R.id.add).performClick()
        val insert = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_INSERT, insert.action)
        // The device's own insert screen saves a new contact.
        device.addContact("Dee", "Park", phone = "555-0104", email = "dee@example.com")
        // The OK result carries an empty Intent, so Dee can only come from the device provider,
        // where she was added just before.
        shadowOf(main).receiveResult(insert, Activity.RESULT_OK, Intent())
        waitFor { shadowOf(App.instance).peekNextStartedService() != null }
        while (shadowOf(App.instance).peekNextStartedService() != null) runStartedSync()
        waitFor { names(main).contains("Dee Park") }
        // The upload is confirmed by finding Dee's email among the demo user's server contacts.
        waitFor { server.users["demo"]!!.getAsJsonObject("contacts")?.entrySet()?.any { it.value.asJsonObject["email"]?.asString == "dee@example.com" } == true }
        // The upload ends by putting the stored person back in his row, below the "Sync contacts" row.
        waitFor { people(main).mAdapter!!.getData().any { it.fullName == "Dee Park" && it.apiContactId > 0 } }
        assertEquals(listOf("Ann Lee", "Dee Park"), names(main))
    }

    @Test
    fun searchInAGroupListsOnlyItsMembers() {
        val work = device.addGroup("Work")
        device.addContact("Dan", "Lee", phone = "555-0104", group = work)
        device.addContact("Eve", "Moss", phone = "555-0105", group = work)
        openMain(MainActivity::class.java)
        // Built with no intent, so the screen opens on its plain contact list.
        val select = Robolectric.buildActivity(ContactsSelectActivity::class.java).setup().get()
        // The groups list and a group's members are shown in turn as fragments, so the last
        // attached fragment is the one on screen.
        fun shown() = select.supportFragmentManager.fragments.last()
        // Gives null until the fragment has a view.
        fun rows() = shown().view?.let { v -> views(v).filter { it.id == R.id.select_name }.map { (it as TextView).text.toString() } }
        // Five rows: the three contacts from setup plus Dan and Eve.
        waitFor { rows()?.size == 5 }
        shown().requireView().findViewById<View>(R.id.select_groups).performClick()
        // The group row shows its member count, "Work (2)".
        waitFor { shown() is ContactsGroupsFragment && rows() == listOf("Work (2)") }
        views(shown().requireView()).first { it.id == R.id.select_name }.performClick()
        waitFor { shown() is ContactsSelectFragment && rows() == listOf("Dan Lee", "Eve Moss") }
        // The screen's search sits in its options menu.
        val menu = MenuBuilder(select).also { shown().onCreateOptionsMenu(it, select.menuInflater) }
        (menu.findItem(R.id.action_search).actionView as SearchView).setQuery("Lee", false)
        // Waits until filtering has removed Eve, then checks that Dan alone is left.
        waitFor { rows()?.contains("Eve Moss") == false }
        assertEquals(listOf("Dan Lee"), rows())
    }
}
