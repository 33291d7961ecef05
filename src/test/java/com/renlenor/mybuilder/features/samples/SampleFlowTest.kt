/*
 * Drives sending a sample from the Tools tab or a contact's screen through choosing recipients,
 * address checks, review, payment by credits, card or Google Pay, and campaign previews. @Before
 * seeds device contacts and completes every postal row, then allows contact sync and runs a sync
 * so the people feed and picker list them. Helpers open the send screen and pick people through
 * ContactsActivity or SearchContactActivity built by hand, handing each result back with
 * receiveResult. Payments rely on test hooks in CustomerSession and PaymentsClient. Assertions
 * read the fragment in R.id.container and the records stored on server.users["demo"].
 */
package com.renlenor.mybuilder.features.samples

import android.app.Activity
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.services.ContactsSyncService
import com.renlenor.mybuilder.features.contacts.SearchContactActivity
import com.renlenor.mybuilder.features.drips_campaign.DripListActivity
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.people_feed.ContactsActivity
import com.renlenor.mybuilder.features.samples.adapters.RecipientsAdapter
import com.renlenor.mybuilder.stub.DeviceContactsProvider
import com.renlenor.mybuilder.stub.SamplesRoutes
import com.stripe.android.CustomerSession
import com.stripe.android.model.PaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sending a sample, the saved cards and a sample's campaign preview, from the app's start. */
@Config(qualifiers = "w400dp-h1600dp")
class SampleFlowTest : AppTest() {
    /**
     * Dee's device row id from addContact, later compared with the edit intent's last path
     * segment.
     */
    private var dee = 0L

    @Before
    fun annWithAnAddress() {
        val device = DeviceContactsProvider.install()
        device.addContact("Ann", "Lee", email = "ann@example.com", street = "100 Main St", city = "Springfield")
        // Cy has Ann's street written another way; this lowercase form is what the verify screen
        // shows as entered.
        device.addContact("Cy", "Moss", email = "cy@example.com", street = "100 main street", city = "Springfield")
        dee = device.addContact("Dee", "Ray", email = "dee@example.com")
        // The mimetype selection updates every postal row, giving Ann and Cy IL, 62701 and US;
        // Dee, added without a street or city, stays incomplete.
        device.update(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put(StructuredPostal.REGION, "IL"); put(StructuredPostal.POSTCODE, "62701"); put(StructuredPostal.COUNTRY, "US")
        }, "mimetype = ?", arrayOf(StructuredPostal.CONTENT_ITEM_TYPE))
        allowContactSync()
        // Runs a sync before any screen opens, so the device people are already in the app's feed.
        ContactsSyncService.sync(App.instance, 1)
    }

    /**
     * Gives null when nothing matches, unlike click, whose !! throws.
     */
    private fun shown(root: View, text: String) = views(root).firstOrNull { it is TextView && it.text.toString() == text && it.isShown }

    private fun click(root: View, text: String) {
        var v: View = shown(root, text)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /**
     * Text of every shown text view under the list, in view order.
     */
    private fun texts(list: View) = views(list).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** From the Tools tab's Samples, the samples screen, and the sample's send screen. */
    private fun openSample(title: String): SendSampleActivity {
        val main = openMain(MainActivity::class.java)
        click(main.binding.tabs, "Tools")
        waitFor { shown(main.window.decorView, "Samples") != null }
        click(main.window.decorView, "Samples")
        val credits = start(shadowOf(main).nextStartedActivity, CreditsActivity::class.java)
        waitFor { shown(credits.findViewById(R.id.samples_list), title) != null }
        click(credits.findViewById(R.id.samples_list), title)
        val send = start(shadowOf(credits).nextStartedActivity, SendSampleActivity::class.java)
        // Waits until the send screen shows the chosen sample's name.
        waitFor { send.findViewById<TextView>(R.id.send_sample_name)?.text == title }
        return send
    }

    /** Picks the person in the people picker and hands the pick back to the send screen. */
    private fun pick(send: SendSampleActivity, name: String) {
        send.findViewById<View>(R.id.send_sample_add_recipient).performClick()
        val pick = shadowOf(send).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(ContactsActivity::class.java, pick).setup().get()
        waitFor { shown(picker.findViewById(R.id.people_feed_recycler_view), name) != null }
        click(picker.findViewById(R.id.people_feed_recycler_view), name)
        // A pick finishes the picker, and its result intent is then handed to the send screen's
        // pending request.
        waitFor { picker.isFinishing }
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
    }

    /** Picks Ann; her address passes the check and she joins the recipients. */
    private fun addAnn(send: SendSampleActivity) {
        pick(send, "Ann Lee")
        waitFor { shown(send.findViewById(R.id.send_sample_recipients), "Ann Lee") != null }
    }

    /**
     * Waits until place order is enabled and returns the button without tapping it.
     */
    private fun review(send: SendSampleActivity): View {
        send.findViewById<View>(R.id.send_sample_review).performClick()
        waitFor { send.findViewById<View>(R.id.place_order_button)?.isEnabled == true }
        return send.findViewById(R.id.place_order_button)
    }

    /**
     * Sets every product's credits and the any_product credits to 0; the card and Google Pay tests
     * call it first.
     */
    private fun noCredits() = SamplesRoutes.summary(server.users["demo"]!!).run {
        getAsJsonObject("any_product").addProperty("credits", 0)
        getAsJsonArray("products").forEach { it.asJsonObject.addProperty("credits", 0) }
    }

    /** Opens the saved cards from the review screen. */
    private fun openCards(send: SendSampleActivity, saved: () -> Unit = {}): Pair<android.content.Intent, CustomPaymentMethodsActivity> {
        // The saved callback runs before the tap, so a card added there is in place when the cards
        // screen loads; the intent is returned to hand the cards result back.
        waitFor { send.findViewById<View>(R.id.card_select_or_add).isEnabled }
        saved()
        send.findViewById<View>(R.id.card_select_or_add).performClick()
        val intent = shadowOf(send).nextStartedActivityForResult.intent
        return intent to Robolectric.buildActivity(CustomPaymentMethodsActivity::class.java, intent).setup().get()
    }

    @Test
    fun sendASampleByCreditsThroughToTheSuccessScreen() {
        val send = openSample("Starter kit")
        addAnn(send)
        review(send).performClick()
        waitFor { send.supportFragmentManager.findFragmentById(R.id.container) is SuccessSampleFragment }
        val orders = server.users["demo"]!!["sample_orders"].asJsonArray
        assertEquals(1, orders.size())
        // Paying with credits stores one order marked "credits" for sample 101.
        assertEquals("credits", orders[0].asJsonObject["payment"].asString)
        assertEquals("101", orders[0].asJsonObject["sample_id"].asString)
        // After that order, the first product's credits read 1.
        assertEquals(1, SamplesRoutes.summary(server.users["demo"]!!)["products"].asJsonArray[0].asJsonObject["credits"].asInt)
    }

    @Test
    fun payingByCardAnswersUnpaidAndCreatesNoOrder() {
        noCredits()
        val send = openSample("Energy drink")
        addAnn(send)
        send.findViewById<View>(R.id.send_sample_review).performClick()
        val (intent, cards) = openCards(send) {
            // addCardForTests puts a Visa card ending 4242 into the customer session before the
            // cards screen opens.
            CustomerSession.getInstance().addCardForTests(PaymentMethod("pm_visa", PaymentMethod.Card("Visa", "4242")))
        }
        val list = cards.findViewById<RecyclerView>(R.id.payment_methods_recycler)
        waitFor { shown(list, "Visa ending in 4242") != null }
        click(list, "Visa ending in 4242")
        // Saving from the menu sets the cards screen's result, which the send screen then
        // receives.
        shadowOf(cards).clickMenuItem(R.id.action_save)
        shadowOf(send).receiveResult(intent, Activity.RESULT_OK, shadowOf(cards).resultIntent)
        waitFor { send.findViewById<View>(R.id.place_order_button).isEnabled }
        assertEquals("Visa ending in 4242", send.findViewById<TextView>(R.id.card_selected).text.toString())
        // Google Pay is not ready to pay, so its button stays hidden.
        assertEquals(View.GONE, send.findViewById<View>(R.id.google_pay).visibility)

        send.findViewById<View>(R.id.place_order_button).performClick()
        waitFor { ShadowToast.getTextOfLatestToast()?.contains("Payment Failed") == true }
        val user = server.users["demo"]!!
        // The payment intent is stored with an amount of 932, but no sample order is created and
        // the review fragment stays shown.
        assertEquals(900 + 32, user["payment_intents"].asJsonArray[0].asJsonObject["amount"].asInt)
        assertEquals(null, user["sample_orders"])
        assertTrue(send.supportFragmentManager.findFragmentById(R.id.container) is ReviewSampleFragment)
    }

    @Test
    fun addACardToTheSavedCardsAndChooseIt() {
        noCredits()
        val send = openSample("Energy drink")
        addAnn(send)
        send.findViewById<View>(R.id.send_sample_review).performClick()
        val (intent, cards) = openCards(send)
        cards.findViewById<View>(R.id.payment_methods_add_payment_container).performClick()
        val addIntent = shadowOf(cards).nextStartedActivityForResult.intent
        val add = Robolectric.buildActivity(CustomAddSourceActivity::class.java, addIntent).setup().get()
        fun enter(number: String) {
            add.findViewById<EditText>(R.id.card_number).setText(number)
            add.findViewById<EditText>(R.id.card_expiry).setText("12/30")
            add.findViewById<EditText>(R.id.card_cvc).setText("123")
            add.findViewById<View>(R.id.card_save).performClick()
        }
        enter("5555555555554440")
        // The first number is rejected with a toast and the add screen stays open.
        assertEquals("Error: Your card number is incorrect.", ShadowToast.getTextOfLatestToast())
        assertTrue(!add.isFinishing)
        enter("5555555555554444")
        assertTrue(add.isFinishing)
        // The new card's result goes to the cards screen and, after saving, the choice goes on to
        // the send screen.
        shadowOf(cards).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).resultIntent)
        val list = cards.findViewById<RecyclerView>(R.id.payment_methods_recycler)
        waitFor { shown(list, "MasterCard ending in 4444") != null }
        click(list, "MasterCard ending in 4444")
        shadowOf(cards).clickMenuItem(R.id.action_save)
        shadowOf(send).receiveResult(intent, Activity.RESULT_OK, shadowOf(cards).resultIntent)
        waitFor { send.findViewById<TextView>(R.id.card_selected).text.toString() == "MasterCard ending in 4444" }
    }

    @Test
    fun previewTheSamplesCampaignsAndTheirMessages() {
        val send = openSample("Starter kit")
        click(send.findViewById(R.id.container), "Campaign preview")
        waitFor { shown(send.findViewById(R.id.container), "Thanks for your order") != null }
        // The preview lists "Thanks for your order" but no "When delivered".
        assertEquals(null, shown(send.findViewById(R.id.container), "When delivered"))
        click(send.findViewById(R.id.container), "Your sample is on its way")
        val drips = start(shadowOf(send).nextStartedActivity, DripListActivity::class.java)
        waitFor { drips.findViewById<ListView>(R.id.drip_messages).adapter != null }
        val list = drips.findViewById<ListView>(R.id.drip_messages)
        // Each drip message's toString gives the "0: It has shipped" form, and the drip screen's
        // title is the campaign's name.
        assertEquals(listOf("0: It has shipped"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        assertEquals("Your sample is on its way", drips.title.toString())
    }

    @Test
    fun theContactScreensSendSampleSendsToThePersonAndShowsHerDetails() {
        val main = openMain(MainActivity::class.java)
        val people = main.findViewById<RecyclerView>(R.id.people_feed_recycler_view)
        waitFor { shown(people, "Ann Lee") != null }
        click(people, "Ann Lee")
        // The contact detail screen is started for a result from the feed.
        val detail = start(shadowOf(main).nextStartedActivityForResult.intent, com.renlenor.mybuilder.features.contacts.ContactDetailActivity::class.java)
        waitFor { detail.findViewById<TextView>(R.id.detail_contact_name)?.text == "Ann Lee" }
        // The toolbar's send sample action leads to the same credits screen, opened for this
        // person.
        detail.findViewById<androidx.appcompat.widget.Toolbar>(R.id.main_toolbar).menu.performIdentifierAction(R.id.action_send_sample, 0)
        val credits = start(shadowOf(detail).nextStartedActivity, CreditsActivity::class.java)
        waitFor { shown(credits.findViewById(R.id.samples_list), "Starter kit") != null }
        click(credits.findViewById(R.id.samples_list), "Starter kit")
        val send = start(shadowOf(credits).nextStartedActivity, SendSampleActivity::class.java)
        val recipients = send.findViewById<RecyclerView>(R.id.send_sample_recipients)
        // Ann is already a recipient when the send screen opens.
        waitFor { shown(recipients, "Ann Lee") != null }

        click(recipients, "Ann Lee")
        waitFor { send.supportFragmentManager.findFragmentById(R.id.container) is ContactFragment }
        val contact = send.findViewById<View>(R.id.container)
        // The full address joins street, city, region, postcode and country.
        waitFor { shown(contact, "100 Main St, Springfield, IL, 62701, US") != null }
        // The remove button stays hidden for this recipient, unlike Fay's in the ordering test.
        assertEquals(View.GONE, send.findViewById<View>(R.id.remove_button).visibility)
        click(contact, "ann@example.com")
        waitFor { send.supportFragmentManager.findFragmentById(R.id.container) is SendSampleFragment }
        waitFor { shown(send.findViewById(R.id.send_sample_recipients), "Ann Lee") != null }
        // Tapping the email goes back to the send screen with Ann still the only recipient.
        assertEquals(1, send.findViewById<RecyclerView>(R.id.send_sample_recipients).adapter!!.itemCount)
    }

    @Test
    fun anIncompleteAddressAsksToEditThePersonAndASuggestedOneIsChosen() {
        val send = openSample("Starter kit")
        pick(send, "Dee Ray")
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("The address is incomplete.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // No progress dialog is left showing next to the incomplete-address dialog.
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val edit = nextStartedBy(send)
        assertEquals(Intent.ACTION_EDIT, edit.action)
        // Editing targets Dee's own row on the device.
        assertEquals(dee.toString(), edit.data!!.lastPathSegment)
        // Cancelling the edit adds nothing, so Cy can be picked next.
        shadowOf(send).receiveResult(edit, Activity.RESULT_CANCELED, null)

        pick(send, "Cy Moss")
        waitFor { send.supportFragmentManager.findFragmentById(R.id.container) is VerifyAddressFragment }
        assertEquals("100 main street, Springfield, IL, 62701, US", send.findViewById<TextView>(R.id.verify_entered).text.toString())
        // Choosing the suggestion replaces the entered form in the recipient's address.
        send.findViewById<View>(R.id.verify_use_suggested).performClick()
        waitFor { send.supportFragmentManager.findFragmentById(R.id.container) is SendSampleFragment }
        waitFor { shown(send.findViewById(R.id.send_sample_recipients), "100 Main St, Springfield, IL, 62701, US") != null }
    }

    /** A person that only the server has, under this server contact id. */
    private fun onTheServer(id: String, first: String) = server.users["demo"]!!.run {
        // Creates the contacts object on first use, so onTheServer can be called for several
        // people.
        if (!has("contacts")) add("contacts", JsonObject())
        getAsJsonObject("contacts").add(id, JsonObject().apply {
            addProperty("id", id); addProperty("first_name", first); addProperty("last_name", "Moss"); addProperty("email", "${first.lowercase()}@example.com")
            addProperty("address", "100 Main St"); addProperty("city", "Springfield"); addProperty("state", "IL"); addProperty("zip", "62701"); addProperty("country", "US")
        })
    }

    /** Finds the server's person by email through the picker's Add. */
    private fun find(send: SendSampleActivity, first: String) {
        send.findViewById<View>(R.id.send_sample_add_recipient).performClick()
        val pick = shadowOf(send).nextStartedActivityForResult.intent
        val picker = start(pick, ContactsActivity::class.java)
        picker.findViewById<View>(R.id.add).performClick()
        val find = shadowOf(picker).nextStartedActivityForResult.intent
        // The picker's add opens SearchContactActivity, which finds the server person by email.
        val search = start(find, SearchContactActivity::class.java)
        search.findViewById<EditText>(R.id.search_email).setText("${first.lowercase()}@example.com")
        search.findViewById<View>(R.id.search_button).performClick()
        waitFor { search.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "$first Moss" }
        search.findViewById<View>(R.id.select_button).performClick()
        waitFor { search.isFinishing }
        // The search result passes to the picker and the picker's result to the send screen, each
        // through its pending request.
        shadowOf(picker).receiveResult(find, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        waitFor { picker.isFinishing }
        shadowOf(send).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitFor { shown(send.findViewById(R.id.send_sample_recipients), "$first Moss") != null }
    }

    @Test
    fun aDevicePersonAndServerPersonsAreEachOrderedByTheirServerContactIds() {
        onTheServer("1", "Eve")
        onTheServer("2", "Fay")
        val send = openSample("Starter kit")
        // Ann, row 1 on the device, is added to the server when picked; Eve is the server's contact 1.
        addAnn(send)
        find(send, "Eve")
        find(send, "Fay")
        val list = send.findViewById<RecyclerView>(R.id.send_sample_recipients)
        // Ann's recipient id is "1", the same as Eve's server id.
        assertEquals("1", (list.adapter as RecipientsAdapter).recipients.first { it.fullName == "Ann Lee" }.id)
        assertEquals(listOf("Ann Lee", "Eve Moss", "Fay Moss"), texts(list).filter { it.endsWith(" Lee") || it.endsWith(" Moss") })
        send.findViewById<View>(R.id.send_sample_review).performClick()
        // Each of the three review rows ends in " · 0.0".
        waitFor { texts(send.findViewById(R.id.recipients_recyclerview)).count { it.endsWith(" · 0.0") } == 3 }
        send.onBackPressed()
        waitFor { send.supportFragmentManager.findFragmentById(R.id.container) is SendSampleFragment }

        click(send.findViewById(R.id.send_sample_recipients), "Fay Moss")
        waitFor { send.supportFragmentManager.findFragmentById(R.id.container) is ContactFragment }
        waitFor { shown(send.findViewById(R.id.container), "fay@example.com") != null }
        // A person found on the server can be removed from the contact screen.
        send.findViewById<View>(R.id.remove_button).performClick()
        waitFor { send.supportFragmentManager.findFragmentById(R.id.container) is SendSampleFragment }
        val left = send.findViewById<RecyclerView>(R.id.send_sample_recipients)
        waitFor { (left.adapter as RecipientsAdapter).recipients.map { it.fullName } == listOf("Ann Lee", "Eve Moss") }
        review(send).performClick()
        waitFor { send.supportFragmentManager.findFragmentById(R.id.container) is SuccessSampleFragment }
        val user = server.users["demo"]!!
        val annOnTheServer = user["contacts"].asJsonObject.entrySet().first { it.value.asJsonObject["email"]?.asString == "ann@example.com" }.key
        // Ann's order carries the key her record got on the server, found by email, and Eve's
        // order carries her server id "1".
        assertEquals(listOf(annOnTheServer, "1"), user["sample_orders"].asJsonArray.map { it.asJsonObject["contact_id"].asString })
    }

    @Test
    fun googlePayWhenATestMakesItReadyPaysTheTotalAndAnswersUnpaid() {
        noCredits()
        // readyForTests(true) makes Google Pay report ready so its button shows; finally resets it
        // whether the test passes or fails.
        com.google.android.gms.wallet.PaymentsClient.readyForTests(true)
        try {
            val send = openSample("Energy drink")
            addAnn(send)
            send.findViewById<View>(R.id.send_sample_review).performClick()
            waitFor { send.findViewById<View>(R.id.google_pay)?.visibility == View.VISIBLE }
            send.findViewById<View>(R.id.google_pay).performClick()
            waitFor { ShadowToast.getTextOfLatestToast()?.contains("Payment Failed") == true }
            val intent = server.users["demo"]!!["payment_intents"].asJsonArray[0].asJsonObject
            // The Google Pay payment method id starts with pm_googlepay_, with the same 932 amount
            // and no sample order.
            assertTrue(intent["payment_method"].asString.startsWith("pm_googlepay_"))
            assertEquals(900 + 32, intent["amount"].asInt)
            assertEquals(null, server.users["demo"]!!["sample_orders"])
        } finally {
            com.google.android.gms.wallet.PaymentsClient.readyForTests(false)
        }
    }
}
