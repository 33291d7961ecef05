/*
 * Drives the contact screen end to end under Robolectric. Each test starts from two device
 * contacts synced into the app database, opens the screen (by tapping a People-tab row, through
 * onContactSelected, or by a deep link), acts on it, and checks the started intents, the views and
 * the contacts object that the stub server keeps for the demo user. Server copies appear only
 * after a push, so checks on them wait. openContact must run before menu and shownContact, which
 * read the toolbar and fragments of an open contact screen. The tall screen qualifier gives the
 * lists room for their rows, since the helpers read only laid-out children through childCount.
 */
package com.renlenor.mybuilder.features.people_feed

import android.app.Activity
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.services.ContactsSyncService
import com.renlenor.mybuilder.features.contacts.ContactDetailActivity
import com.renlenor.mybuilder.features.contacts.NotesActivity
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.stub.DeviceContactsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The contact screen, opened from the People tab or from a link. */
@Config(qualifiers = "w400dp-h1600dp")
class ContactDetailTest : AppTest() {
    /**
     * Set up fresh in syncedUser; later tests add more device contacts through it.
     */
    lateinit var device: DeviceContactsProvider
    /**
     * Device id returned for the first contact; editOnTheDeviceThenPushToApi uses it to change
     * that contact's phone in the Data table.
     */
    var annId = 0L

    @Before
    fun syncedUser() {
        device = DeviceContactsProvider.install()
        annId = device.addContact("Ann", "Lee", phone = "555-0101", email = "ann@example.com", street = "1 Elm St", city = "Springfield")
        device.addContact("Bob", "Stone", phone = "555-0102")
        // Contact sync is allowed first, then ContactsSyncService.sync copies the device contacts
        // into the app database that the People tab lists.
        allowContactSync()
        ContactsSyncService.sync(App.instance, 1)
    }

    fun list(main: MainActivity) = main.findViewById<RecyclerView>(R.id.people_feed_recycler_view)

    /**
     * Reads the names of the rows now attached to the list; mapNotNull drops children with no
     * people_name view rather than failing on them.
     */
    fun names(main: MainActivity) = (0 until list(main).childCount)
        .mapNotNull { list(main).getChildAt(it).findViewById<TextView>(R.id.people_name)?.text?.toString() }

    /** Taps the person in the People tab and opens the contact screen that the tap starts. */
    fun openContact(name: String): Pair<MainActivity, ContactDetailActivity> {
        val main = openMain(MainActivity::class.java)
        // The feed fills after MainActivity opens, so the row is looked up only once its name
        // appears.
        waitFor { names(main).contains(name) }
        (0 until list(main).childCount).map { list(main).getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.people_name)?.text == name }.performClick()
        // The tap makes MainActivity start the contact screen for a result; the recorded intent is
        // launched here as a running ContactDetailActivity.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        val detail = start(intent, ContactDetailActivity::class.java)
        // Returns only once the screen has loaded the contact and shows the same name.
        waitFor { detail.findViewById<TextView>(R.id.detail_contact_name)?.text == name }
        return main to detail
    }

    /**
     * Fires the toolbar menu item with the given id as if the user chose it; the detail screen's
     * toolbar must already hold its menu.
     */
    fun menu(detail: ContactDetailActivity, id: Int) =
        detail.findViewById<Toolbar>(R.id.main_toolbar).menu.performIdentifierAction(id, 0)

    /** The contact that the contact screen holds, as its presenter last got it. */
    fun shownContact(detail: ContactDetailActivity) = detail.supportFragmentManager.fragments
        .filterIsInstance<com.renlenor.mybuilder.features.contacts.ContactDetailFragment>().single().let {
            (com.renlenor.mybuilder.features.contacts.ContactDetailFragment::class.java.getDeclaredField("mPresenter")
                .apply { isAccessible = true }.get(it) as com.renlenor.mybuilder.features.contacts.presenters.ContactDetailPresenter).getContact()
        }

    /**
     * The demo user's contacts on the stub server, keyed by server contact id; getAsJsonObject
     * gives null until the first contact is stored, hence the safe calls in the checks.
     */
    fun stored() = server.users["demo"]!!.getAsJsonObject("contacts")

    @Test
    fun viewContactAndAct() {
        val (_, detail) = openContact("Ann Lee")
        val phones = detail.findViewById<ListView>(R.id.detail_phone_list)
        // The phone list's first row holds the first contact's only number.
        assertEquals("555-0101", phones.getChildAt(0).findViewById<TextView>(R.id.detail_value).text.toString())
        phones.getChildAt(0).findViewById<View>(R.id.detail_call).performClick()
        // The call button opens the dialer rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, shadowOf(detail).nextStartedActivity.action)
        phones.getChildAt(0).findViewById<View>(R.id.detail_message).performClick()
        // The message button starts an intent whose data is the smsto scheme followed by the
        // number.
        assertEquals("smsto:555-0101", shadowOf(detail).nextStartedActivity.dataString)
        val address = detail.findViewById<ListView>(R.id.contact_detail_address_value).getChildAt(0)
        // Street and city are joined with a comma and a space into one line.
        assertEquals("1 Elm St, Springfield", address.findViewById<TextView>(R.id.detail_value).text.toString())
        address.performClick()
        // Tapping the address sends that line as the q parameter of a geo URI at 0,0.
        assertEquals("geo:0,0?q=1 Elm St, Springfield", shadowOf(detail).nextStartedActivity.dataString)

        detail.findViewById<View>(R.id.notes_button).performClick()
        // The notes button starts NotesActivity; its recorded intent is launched on the next line.
        val notesIntent = shadowOf(detail).nextStartedActivity
        val notes = start(notesIntent, NotesActivity::class.java)
        notes.findViewById<TextView>(R.id.notes_text).text = "Met at the fair"
        notes.findViewById<View>(R.id.notes_save).performClick()
        // Saving the note pushes the contact to the server, where, as its first contact, it is
        // stored under key 1 along with the note.
        waitFor { stored()?.get("1")?.asJsonObject?.get("notes")?.asString == "Met at the fair" }
    }

    @Test
    fun markHotAndColdOnTheContactScreen() {
        val (_, detail) = openContact("Ann Lee")
        detail.findViewById<View>(R.id.hot_button).performClick()
        // The Hot tap pushes the contact, so the server gets key 1 with tags_complete set to Hot.
        waitFor { stored()?.get("1")?.asJsonObject?.get("tags_complete")?.asString == "Hot" }
        // The hot save writes the server's copy ("Hot") to the database on a background thread,
        // then hands it to the screen: a Cold tap before that lands would be overwritten with "Hot".
        waitFor { shownContact(detail)?.apiContactId == 1L }
        // Cold must then replace Hot on the server copy.
        detail.findViewById<View>(R.id.cold_button).performClick()
        waitFor(30000) { stored()?.get("1")?.asJsonObject?.get("tags_complete")?.asString == "Cold" }
        // The local row, found through server id 1, must hold Cold in folders too, showing that
        // the server's reply was written back.
        assertEquals("Cold", ContactsDbHelper.getContactById(ContactsDbHelper.getInternalContactId("1"))!!.folders)
    }

    @Test
    fun editOnTheDeviceThenPushToApi() {
        val (_, detail) = openContact("Ann Lee")
        // Marked Hot first, so the edit goes to a contact that the server already has.
        detail.findViewById<View>(R.id.hot_button).performClick()
        // Waits until the screen holds the pushed contact (server id 1), so the edit result below
        // is handled for a contact with an API id.
        waitFor { shownContact(detail)?.apiContactId == 1L }
        // Edit hands the contact to the device's contacts app through an ACTION_EDIT intent
        // started for a result.
        menu(detail, R.id.action_edit)
        val edit = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_EDIT, edit.action)
        // The device's own edit screen changes the phone.
        App.instance.contentResolver.update(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.CommonDataKinds.Phone.NUMBER, "555-9999")
        }, "contact_id = ? AND mimetype = ?", arrayOf(annId.toString(), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE))
        // Returning RESULT_OK from that edit makes the screen read the device again; the new
        // number must then reach the server copy.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, Intent())
        waitFor { stored()?.get("1")?.asJsonObject?.get("phone")?.asString == "555-9999" }
    }

    @Test
    fun addTheMissingEmailOnTheDevice() {
        // Cal is added with no phone or email, and a second sync brings him into the app.
        val calId = device.addContact("Cal", "Ng")
        ContactsSyncService.sync(App.instance, 1)
        val (_, detail) = openContact("Cal Ng")
        // With neither a phone nor an email, the screen shows the missing-info notice.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.missing_info).visibility)
        detail.findViewById<View>(R.id.contact_edit).performClick()
        val edit = shadowOf(detail).nextStartedActivityForResult.intent
        // The email is written to the device contact, as the device editor would write it, before
        // the edit result arrives.
        addOnDevice(calId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.ADDRESS to "cal@example.com")
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, Intent())
        waitFor { detail.findViewById<View>(R.id.linear_email_list).visibility == View.VISIBLE }
        // Cal was never marked, yet the new email is pushed, so he becomes server contact 1.
        assertEquals("cal@example.com", stored()?.get("1")?.asJsonObject?.get("email")?.asString)
        // The notice hides once an email exists.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.missing_info).visibility)
    }

    @Test
    fun hideAndUnhide() {
        // Built through a controller rather than openMain, so the test can pause and resume
        // MainActivity later.
        val controller = Robolectric.buildActivity(MainActivity::class.java, loginFromStart()).setup()
        val main = controller.get()
        waitFor { names(main).contains("Ann Lee") }
        // Opens the contact the way the feed's selection callback does, without tapping a row.
        main.onContactSelected(ContactsDbHelper.getInternalContactId("1"))
        val detail = start(shadowOf(main).nextStartedActivityForResult.intent, ContactDetailActivity::class.java)
        waitFor { detail.findViewById<TextView>(R.id.detail_contact_name)?.text == "Ann Lee" }
        // Hide asks for confirmation first; the dialog's positive button carries it out.
        menu(detail, R.id.action_hide)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ContactsDbHelper.getContactById("1")!!.isHidden }
        // Back on the People tab, the list is read again after the sync that its resume starts.
        controller.pause().resume()
        // runStartedSync runs the sync that the resume started, after which the feed no longer
        // lists the hidden contact.
        runStartedSync()
        waitFor { names(main) == listOf("Bob Stone") }

        // The detail screen is still open; choosing hide again and confirming clears the flag.
        menu(detail, R.id.action_hide)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !ContactsDbHelper.getContactById("1")!!.isHidden }
    }

    @Test
    fun shareAsVcard() {
        val (_, detail) = openContact("Ann Lee")
        // Registers an activity for vCard ACTION_SEND in Robolectric's package manager, so the
        // share has a target.
        shadowOf(detail.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/x-vcard"),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "mail"; name = "Mail" } })
        menu(detail, R.id.action_share)
        // The share is started as a chooser whose EXTRA_INTENT carries the ACTION_SEND intent.
        val chooser = shadowOf(detail).nextStartedActivityForResult.intent
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The vCard is read back from the EXTRA_STREAM content URI through the content resolver.
        val vcard = detail.contentResolver.openInputStream(uri)!!.bufferedReader().readText()
        // The card must contain both the full-name line and the mobile phone line.
        assertTrue(vcard.contains("FN:Ann Lee") && vcard.contains("TEL;TYPE=Mobile:555-0101"))
    }

    @Test
    fun deepLinkOpensContactByItsApiId() {
        // Bob (local id 2) reaches the server first, as its contact 1.
        val (_, detail) = openContact("Bob Stone")
        // The Hot tap pushes Bob, and as the server's first contact he gets id 1, though his local
        // id is 2.
        detail.findViewById<View>(R.id.hot_button).performClick()
        waitFor { stored()?.get("1") != null }
        // The deep link's contact_id is a server id, so opening contact 1 must show Bob, not the
        // first local row.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mybuilder://contact?contact_id=1"))
            .setClass(App.instance, ContactDetailActivity::class.java)
        // Built directly from the link, as the system would start it, not through MainActivity.
        val opened = Robolectric.buildActivity(ContactDetailActivity::class.java, link).setup().get()
        waitFor { opened.findViewById<TextView>(R.id.detail_contact_name)?.text == "Bob Stone" }
    }

    @Test
    fun mapGetsAnAddressWithANumberSignWhole() {
        // The street holds a number sign, which in a URI begins the fragment.
        device.addContact("Dee", "Fox", phone = "555-0103", street = "2 Oak Ave #5", city = "Springfield")
        ContactsSyncService.sync(App.instance, 1)
        val (_, detail) = openContact("Dee Fox")
        detail.findViewById<ListView>(R.id.contact_detail_address_value).getChildAt(0).performClick()
        // Had the sign been left raw, Uri.parse would end the scheme-specific part at it, giving
        // 0,0?q=2 Oak Ave with a fragment of 5, Springfield; the whole line here shows it was
        // encoded.
        assertEquals("0,0?q=2 Oak Ave #5, Springfield", shadowOf(detail).nextStartedActivity.data!!.schemeSpecificPart)
    }

    @Test
    fun recreatedScreenHoldsOneContact() {
        val main = openMain(MainActivity::class.java)
        // Picks the contact through the selection callback, then builds the screen from the intent
        // that MainActivity recorded.
        main.onContactSelected(ContactsDbHelper.getInternalContactId("1"))
        val controller = Robolectric.buildActivity(ContactDetailActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup()
        waitFor { controller.get().findViewById<TextView>(R.id.detail_contact_name)?.text == "Ann Lee" }
        // recreate rebuilds the activity the way a configuration change does, and the fragment
        // manager restores the fragment it held.
        controller.recreate()
        waitFor { controller.get().findViewById<TextView>(R.id.detail_contact_name)?.text == "Ann Lee" }
        // Exactly one ContactDetailFragment must exist, so the recreated activity must not add a
        // second one on top of the restored one.
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is com.renlenor.mybuilder.features.contacts.ContactDetailFragment })
    }

    @Test
    fun linkWithoutContactIdClosesTheScreen() {
        openMain(MainActivity::class.java)
        // The link carries no contact_id parameter at all.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mybuilder://contact")).setClass(App.instance, ContactDetailActivity::class.java)
        // The screen finishes during setup when there is no contact to open.
        assertTrue(Robolectric.buildActivity(ContactDetailActivity::class.java, link).setup().get().isFinishing)
    }
}
