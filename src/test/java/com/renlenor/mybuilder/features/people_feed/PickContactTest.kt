/*
 * Exercises ContactsActivity as a picker started for a result from MainActivity, for sharing or
 * for samples. The tapped person is checked against what the pick needs, a dialog or a follow-up
 * screen handles anything missing, and the picker finishes with the chosen contact or phone in its
 * result intent. Two device contacts are synced in the setup. Follow-up screens are built from the
 * intents the picker records, and their results are handed back with receiveResult, which lets the
 * picker finish.
 */
package com.renlenor.mybuilder.features.people_feed

import android.app.Activity
import android.content.ContentUris
import android.content.DialogInterface
import android.content.Intent
import android.provider.ContactsContract
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.services.ContactsSyncService
import com.renlenor.mybuilder.features.contacts.NoAddressPickContactActivity
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.stub.DeviceContactsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Picking a person, or one of its phones, for sharing or samples. */
@Config(qualifiers = "w400dp-h1600dp")
class PickContactTest : AppTest() {
    lateinit var device: DeviceContactsProvider

    @Before
    fun syncedUser() {
        device = DeviceContactsProvider.install()
        device.addContact("Ann", "Lee", phone = "555-0101", email = "ann@example.com")
        device.addContact("Bob", "Stone", phone = "555-0102")
        allowContactSync()
        ContactsSyncService.sync(App.instance, 1)
    }

    /**
     * Returns null instead of throwing, so tests can wait until the row appears.
     */
    fun row(picker: Activity, name: String) = picker.findViewById<RecyclerView>(R.id.people_feed_recycler_view).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.people_name)?.text == name }
    }

    /**
     * start must make MainActivity start the picker for a result; the recorded intent is then
     * built into a running ContactsActivity.
     */
    fun openPicker(main: MainActivity, start: () -> Unit): ContactsActivity {
        start()
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(ContactsActivity::class.java, intent).setup().get()
    }

    @Test
    fun pickPersonWithEmailForSharing() {
        val main = openMain(MainActivity::class.java)
        // Opened for an email share, type 2.
        val picker = openPicker(main) { ContactsActivity.openContactPicker(main, 2, 7) }
        waitFor { row(picker, "Bob Stone") != null }
        row(picker, "Bob Stone")!!.performClick()
        // Bob has no email, so the tap shows a dialog and the picker stays open.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(false, picker.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // After the dialog is dismissed with its negative button, tapping the contact that has an
        // email finishes the pick.
        row(picker, "Ann Lee")!!.performClick()
        waitFor { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The result carries the app's local contact id, which must resolve to the picked name.
        val picked = shadowOf(picker).resultIntent.getStringExtra(ContactsActivity.ARGS_CONTACT_ID)
        assertEquals("Ann Lee", ContactsDbHelper.getContactById(picked)!!.fullName)
    }

    @Test
    fun personWithoutAddressPicksAPhoneForSample() {
        val main = openMain(MainActivity::class.java)
        // Opened for a sample, with 8 and 5, from the first fragment that MainActivity holds.
        val picker = openPicker(main) { ContactsActivity.openContactPickerForSample(main.supportFragmentManager.fragments.first(), 8, 5) }
        waitFor { row(picker, "Bob Stone") != null }
        row(picker, "Bob Stone")!!.performClick()
        // Bob has no address, so the tap starts NoAddressPickContactActivity instead of finishing.
        val noAddressIntent = shadowOf(picker).nextStartedActivityForResult.intent
        val noAddress = Robolectric.buildActivity(NoAddressPickContactActivity::class.java, noAddressIntent).setup().get()
        assertEquals("Bob Stone", noAddress.findViewById<TextView>(R.id.tv_name).text.toString())
        val rows = noAddress.findViewById<RecyclerView>(R.id.rv_contacts)
        // One row, for his single phone.
        waitFor { rows.childCount == 1 }
        rows.getChildAt(0).performClick()
        // Tapping the phone puts it in the result under SHARE_PHONE_VALUE.
        assertEquals("555-0102", shadowOf(noAddress).resultIntent.getStringExtra(NoAddressPickContactActivity.SHARE_PHONE_VALUE))
        // Handing that result back makes the picker pass the phone on, with no email value.
        shadowOf(picker).receiveResult(noAddressIntent, Activity.RESULT_OK, shadowOf(noAddress).resultIntent)
        assertEquals("555-0102", shadowOf(picker).resultIntent.getStringExtra(NoAddressPickContactActivity.SHARE_PHONE_VALUE))
        assertNull(shadowOf(picker).resultIntent.getStringExtra(NoAddressPickContactActivity.SHARE_EMAIL_VALUE))
    }

    @Test
    fun sampleRecipientGivenAnAddressOnTheDeviceIsPicked() {
        // Cal leaves the device before the sync, so Dee's row here (3) is not her device contact (4).
        val cal = device.addContact("Cal", "Ng")
        val dee = device.addContact("Dee", "Park", phone = "555-0104")
        // Deleting through the Contacts URI removes Cal from the device before the sync.
        App.instance.contentResolver.delete(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cal), null, null)
        ContactsSyncService.sync(App.instance, 1)
        val main = openMain(MainActivity::class.java)
        val picker = openPicker(main) { ContactsActivity.openContactPickerForSample(main.supportFragmentManager.fragments.first(), 8, 1) }
        waitFor { row(picker, "Dee Park") != null }
        row(picker, "Dee Park")!!.performClick()
        // Dee has no address, so the picker asks whether to add one.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button leads to the device editor, started for a result with ACTION_EDIT.
        waitFor { shadowOf(picker).peekNextStartedActivityForResult()?.intent?.action == Intent.ACTION_EDIT }
        val edit = shadowOf(picker).nextStartedActivityForResult.intent
        // The postal row is written under Dee's device id, held in dee, not under her row id in
        // the app.
        addOnDevice(dee, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.StructuredPostal.STREET to "4 Pine Rd", ContactsContract.CommonDataKinds.StructuredPostal.CITY to "Springfield")
        // After RESULT_OK the picker reads the device again, finds the address and finishes with
        // Dee.
        shadowOf(picker).receiveResult(edit, Activity.RESULT_OK, Intent())
        waitFor { picker.isFinishing }
        val picked = shadowOf(picker).resultIntent.getStringExtra(ContactsActivity.ARGS_CONTACT_ID)
        // The result id is a local id and must resolve to Dee, not to another row.
        assertEquals("Dee Park", ContactsDbHelper.getContactById(picked)?.fullName)
    }
}
