/*
 * Covers contacts that live only on the stub server. A picker opened from MainActivity starts
 * SearchContactActivity, which finds a server contact by email or adds one when none matches, lets
 * it be edited, and returns the chosen one through the picker; the last test reaches the same kind
 * of contact screen from a pulse task. No device contacts are installed, and server entries are
 * written straight into the demo user's JSON. Each search test calls openSearch first, since it
 * sets searchScreen and returns the picker, its started intent and the search activity, which
 * pickedThrough later connects. Results travel from search to picker to caller, with each hop
 * replayed through receiveResult.
 */
package com.renlenor.mybuilder.features.people_feed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.remote.Contact
import com.renlenor.mybuilder.features.contacts.ExternalContactDetailActivity
import com.renlenor.mybuilder.features.contacts.SearchContactActivity
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.stub.pulse
import androidx.appcompat.app.AlertDialog
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The API's contacts that are not on the device, found, added, edited and picked. */
@Config(qualifiers = "w400dp-h1600dp")
class ExternalContactTest : AppTest() {
    @Before
    fun agreedUser() {
        // Both contacts permissions are granted, and the policy and sync choices are recorded,
        // before any screen starts.
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        AppConfigManager.getInstance().apply {
            isContactsDataPolicyAgreed = true
            isContactsSyncDecided = true
        }
    }

    /**
     * The demo user's contacts on the stub server; null until a contact is stored.
     */
    fun stored() = server.users["demo"]!!.getAsJsonObject("contacts")

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The search screen that openSearch opened, to turn it. */
    lateinit var searchScreen: ActivityController<SearchContactActivity>

    /** The picker (for an email share, unless opened otherwise), its add button, and the search screen that the button opens. */
    fun openSearch(open: (MainActivity) -> Unit = { ContactsActivity.openContactPicker(it, 2, 7) }): Pair<ContactsActivity, Pair<Intent, SearchContactActivity>> {
        val main = openMain(MainActivity::class.java)
        // The open function sets the kind of pick the picker serves: the default passes 2 for
        // email shares, and aPhoneShareRefusesAContactWithoutPhone passes 1 for phone shares.
        open(main)
        val picker = start(shadowOf(main).nextStartedActivityForResult.intent, ContactsActivity::class.java)
        // The picker's add button starts the search screen for a result.
        picker.findViewById<View>(R.id.add).performClick()
        val intent = shadowOf(picker).nextStartedActivityForResult.intent
        // Built through a controller, unlike the picker, so a test can recreate it.
        searchScreen = Robolectric.buildActivity(SearchContactActivity::class.java, intent).setup()
        return picker to (intent to searchScreen.get())
    }

    fun search(search: Activity, email: String) {
        search.findViewById<EditText>(R.id.search_email).setText(email)
        search.findViewById<View>(R.id.search_button).performClick()
    }

    /** The picked contact goes back through the picker to the screen that opened it. */
    fun pickedThrough(picker: ContactsActivity, intent: Intent, search: SearchContactActivity): Contact {
        // The search screen finishes after Select; only then are its result code and intent final.
        waitFor { search.isFinishing }
        // Replays the search result into the picker, as the system does when the search screen
        // closes.
        shadowOf(picker).receiveResult(intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        waitFor { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picker must finish with RESULT_OK and carry the picked Contact under ARGS_CONTACT.
        return shadowOf(picker).resultIntent.getParcelableExtra(ContactsActivity.ARGS_CONTACT)!!
    }

    fun storeEve(vararg fields: Pair<String, String>) {
        // Creates the contacts object on first use, since stored() is null until then.
        stored() ?: server.users["demo"]!!.add("contacts", JsonObject())
        // Eve is stored under key 9 with id 9, so a pick of her yields id 9; the extra pairs add
        // more properties after the base ones and replace any with the same name.
        stored().add("9", JsonObject().apply {
            addProperty("id", "9"); addProperty("first_name", "Eve"); addProperty("last_name", "Moss"); addProperty("email", "eve@example.com")
            fields.forEach { (k, v) -> addProperty(k, v) }
        })
    }

    @Test
    fun findEditAndPickAContact() {
        val (picker, started) = openSearch()
        val (intent, search) = started
        storeEve()
        // The query differs in case from the stored email, so the search must match emails
        // ignoring case.
        search(search, "EVE@example.com")
        waitFor { search.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "Eve Moss" }
        search.findViewById<View>(R.id.edit_button).performClick()
        // Edit swaps in a form whose fields appear only after the tap is handled.
        waitFor { search.findViewById<EditText>(R.id.et_phone) != null }
        search.findViewById<EditText>(R.id.et_phone).setText("555-0199")
        search.findViewById<View>(R.id.save_button).performClick()
        waitFor { search.findViewById<TextView>(R.id.tv_phone)?.text?.toString() == "555-0199" }
        // Saving writes the new phone to the server copy as well as to the shown contact.
        assertEquals("555-0199", stored()["9"].asJsonObject["phone"].asString)
        search.findViewById<View>(R.id.select_button).performClick()
        val picked = pickedThrough(picker, intent, search)
        assertEquals("9", picked.id)
        // The picked Contact carries the edited phone, not the one first found.
        assertEquals("555-0199", picked.phone)
    }

    @Test
    fun aTurnedContactScreenGoesBackToTheSearchAtOnce() {
        val search = openSearch().second.second
        storeEve()
        search(search, "eve@example.com")
        waitFor { search.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "Eve Moss" }
        // Recreating the search screen while it shows a contact must show the same contact again.
        val turned = searchScreen.recreate().get()
        waitFor { turned.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "Eve Moss" }
        // Back from the recreated contact view must return to the email form right away, not after
        // a second press.
        turned.onBackPressed()
        waitFor { turned.findViewById<View>(R.id.search_email)?.isShown == true }
    }

    @Test
    fun unknownEmailIsAddedAndPicked() {
        val (picker, started) = openSearch()
        val (intent, search) = started
        search(search, "cid@example.com")
        // Nothing is stored, so the search shows its not-found view.
        waitFor { search.findViewById<View>(R.id.not_found).isShown }
        search.findViewById<View>(R.id.add_contact).performClick()
        waitFor { search.findViewById<EditText>(R.id.et_first_name) != null }
        // The add form starts with the searched email already filled in.
        assertEquals("cid@example.com", text(search, R.id.et_email))
        search.findViewById<EditText>(R.id.et_first_name).setText("Cid")
        search.findViewById<EditText>(R.id.et_last_name).setText("Lee")
        search.findViewById<View>(R.id.save_button).performClick()
        waitFor { search.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "Cid Lee" }
        // single() checks that the save stored exactly one contact; its id is assigned by the
        // server.
        val saved = stored().entrySet().single().value.asJsonObject
        assertEquals("cid@example.com", saved["email"].asString)
        search.findViewById<View>(R.id.select_button).performClick()
        // The picked id must equal that server-assigned id.
        assertEquals(saved["id"].asString, pickedThrough(picker, intent, search).id)
    }

    @Test
    fun aPhoneShareRefusesAContactWithoutPhone() {
        // The picker is opened for a phone share this time.
        val (_, started) = openSearch { ContactsActivity.openContactPicker(it, 1, 7) }
        val search = started.second
        storeEve()
        search(search, "eve@example.com")
        // Eve has no phone, so the search shows a refusal dialog instead of the contact.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val message = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals("This contact has no Phone.", message)
        // The contact view is never shown.
        assertNull(search.findViewById<View>(R.id.tv_name))
    }

    @Test
    fun aSampleRecipientIsPickedWithItsCheckedAddress() {
        // Opened for a sample recipient from the first fragment that MainActivity holds.
        val (picker, started) = openSearch { ContactsActivity.openContactPickerForSample(it.supportFragmentManager.fragments.first(), 8, 1) }
        val (intent, search) = started
        // Eve gets a full postal address spread over five fields.
        storeEve("address" to "100 Main St", "city" to "Springfield", "state" to "IL", "zip" to "62701", "country" to "US")
        search(search, "eve@example.com")
        waitFor { search.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "Eve Moss" }
        search.findViewById<View>(R.id.select_button).performClick()
        waitFor { search.isFinishing }
        shadowOf(picker).receiveResult(intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        waitFor { picker.isFinishing }
        // For a sample pick, the picker's result holds a Recipient under EXTRA_RECIPIENT rather
        // than a Contact under ARGS_CONTACT.
        val recipient = shadowOf(picker).resultIntent.getParcelableExtra<ContactsPickerViewModel.Recipient>(SearchContactActivity.EXTRA_RECIPIENT)!!
        // apiContactId is the server key 9 as a Long.
        assertEquals(9L, recipient.apiContactId)
        // The five address fields are joined in order, each separated by a comma and a space.
        assertEquals("100 Main St, Springfield, IL, 62701, US", recipient.formattedAddress)
    }

    /**
     * Waits for a shown TextView with exactly this text, then climbs its parents until one has a
     * click listener, so a label inside a tab or row is clicked through the view that owns the
     * listener.
     */
    fun click(root: View, text: String) {
        waitFor { views(root).any { it is TextView && it.isShown && it.text.toString() == text } }
        var view = views(root).first { it is TextView && it.isShown && it.text.toString() == text }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    @Test
    fun pulseCustomersProfileOpensItsContactForEdit() {
        // A second user on the stub server; its distributor id ties the pulse task to that user.
        val distributor = server.addUser("pat", "pw123")["distributor_id"].asString
        // One first-order task for a customer with no phone, holding one order with no details.
        server.pulse.tasks.add(JsonObject().apply {
            addProperty("taskID", "T1"); addProperty("distributorID", distributor); addProperty("bucketType", "firstorder"); addProperty("lastOrderDate", "2026-11-02T15:00:00Z")
            add("customer", JsonObject().apply {
                addProperty("customerID", "C1"); addProperty("firstName", "Ann"); addProperty("lastName", "Lee"); addProperty("email", "ann@example.com")
            })
            add("orders", JsonArray().apply { add(JsonObject().apply { addProperty("orderID", "O1"); addProperty("orderDate", "2026-11-02T15:00:00Z"); addProperty("currencyCode", "USD"); add("orderDetails", JsonArray()) }) })
            add("status", JsonObject().apply { addProperty("taskID", "T1"); addProperty("newTag", true); addProperty("bucketType", "firstorder") })
        })
        // Logs in as the new user instead of the demo user.
        val main = start(loginFromStart("pat", "pw123"), MainActivity::class.java)
        click(main.binding.tabs, "Pulse")
        // The first-order bucket appears as the First orders list.
        click(main.binding.viewpager, "First orders")
        // secondContainer holds the customer list and later the customer panel; the !! requires
        // the layout to have it.
        click(main.binding.secondContainer!!, "Ann Lee")
        waitFor { main.binding.secondContainer!!.findViewById<View>(R.id.bProfile)?.isShown == true }
        main.binding.secondContainer!!.findViewById<View>(R.id.bProfile).performClick()
        // The profile button starts ExternalContactDetailActivity for the customer.
        val screen = start(nextStartedBy(main), ExternalContactDetailActivity::class.java)
        waitFor { text(screen, R.id.tv_name) == "Ann Lee" }
        screen.findViewById<View>(R.id.edit_button).performClick()
        waitFor { screen.findViewById<EditText>(R.id.et_phone) != null }
        screen.findViewById<EditText>(R.id.et_phone).setText("555-0101")
        screen.findViewById<View>(R.id.save_button).performClick()
        waitFor { screen.findViewById<TextView>(R.id.tv_phone)?.text?.toString() == "555-0101" }
        // Saving creates the customer's contact under that user's contacts, and single() checks
        // that there is exactly one.
        val saved = server.users["pat"]!!.getAsJsonObject("contacts").entrySet().single().value.asJsonObject
        assertEquals("555-0101", saved["phone"].asString)
    }
}
