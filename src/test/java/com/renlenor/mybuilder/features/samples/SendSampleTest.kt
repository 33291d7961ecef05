/*
 * Drives the send-sample screens with Robolectric against the stub server. model() logs in at
 * MainActivity, opens the Tools tab and taps Samples, starts the CreditsActivity that the tap
 * requested, and returns that screen's SendSampleViewModel. model() also sets the credits field,
 * which the address test later uses to fetch VerifyViewModel from the same screen, so model() has
 * to run first. One test prices four recipients and expects an order paid by credits to fail
 * without storing anything. The other runs addresses through the verifier and checks the state
 * that each one produces.
 */
package com.renlenor.mybuilder.features.samples

import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel.Recipient
import com.renlenor.mybuilder.features.samples.viewmodels.SendSampleViewModel
import com.renlenor.mybuilder.features.samples.viewmodels.VerifyViewModel
import com.renlenor.mybuilder.features.samples.viewmodels.VerifyViewModel.VerifyState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The order of a sample, as the send-sample screens drive it, against the stub server. */
class SendSampleTest : AppTest() {
    /**
     * Set only inside model(); reading it before model() runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var credits: CreditsActivity

    /** Logs in from the app's start and opens the samples and credits screen, which stores the samples and credits. */
    private fun model(): SendSampleViewModel {
        val main = openMain(MainActivity::class.java)
        openTab(main, "Tools")
        // The tab fills in asynchronously, so the test waits for a shown "Samples" text; without
        // the wait, first on the next line could throw NoSuchElementException.
        waitFor { views(main.window.decorView).any { it is TextView && it.text.toString() == "Samples" && it.isShown } }
        views(main.window.decorView).first { it is TextView && it.text.toString() == "Samples" && it.isShown }.performClick()
        credits = start(shadowOf(main).nextStartedActivity, CreditsActivity::class.java)
        // The test waits for both the list rows and a non-empty total, so the view model holds
        // loaded data before any test calls into it.
        waitFor { credits.findViewById<ViewGroup>(R.id.samples_list).childCount > 0 && credits.findViewById<TextView>(R.id.credits_total).text.isNotEmpty() }
        // Keyed to the credits screen, so a later provider for the same owner returns this same
        // instance.
        return ViewModelProvider(credits)[SendSampleViewModel::class.java]
    }

    private fun recipient(id: String) = Recipient(id.toLong(), "p$id@example.com", "Person $id", null, null, id, null)

    @Test
    fun creditsThatRunOutLeaveAPriceAndNoOrderByCredits() {
        val model = model()
        // The four recipients are the user's contacts on the server.
        server.users["demo"]!!.add("contacts", JsonObject().apply { (1..4).forEach { add("$it", JsonObject()) } })
        model.getSample("102")
        (1..4).forEach { model.addRecipient(recipient("$it")) }
        model.loadDetailedCharges()
        // loadDetailedCharges finishes asynchronously; the test polls until the charges arrive.
        waitFor { model.detailedCharges.value != null }
        // Three credits for any product; the fourth costs 4.00 + 5.00 shipping + 8% tax on the product.
        assertEquals(400 + 500 + 32, model.detailedCharges.value!!.total!!.total)

        model.placeOrderWithCredits()
        waitFor { model.paymentSuccess.value != null }
        // The payment result is false, and the user has no sample_orders entry, so nothing was
        // stored.
        assertEquals(false, model.paymentSuccess.value)
        assertEquals(null, server.users["demo"]!!["sample_orders"])
    }

    @Test
    fun addressCheckPicksOffersRefusesOrAsksToEditTheRecipient() {
        val sample = model().getSample("101").value
        val verify = ViewModelProvider(credits)[VerifyViewModel::class.java]
        // reset() clears the previous call's outcome first; the helper returns null when only an
        // error message arrives.
        fun check(address: String, city: String?, zip: String, country: String): VerifyState? {
            verify.reset()
            val recipient = Recipient(recipient("7"), ReturnAddressFragment.Address(address, null, zip, city, country, "IL"))
            verify.startAddressVerification("7", recipient, sample)
            // Each address ends in either a state or an error, so the test waits for whichever
            // comes.
            waitFor { verify.state.value != null || verify.errorMessage.value != null }
            return verify.state.value
        }
        // A lower-case street gets a VerifyScreen with the normalized form; a different state
        // makes the cast throw ClassCastException.
        val suggested = check("100 main street", "Springfield", "62701", "US") as VerifyState.VerifyScreen
        assertEquals("100 Main St", suggested.suggestedAddress.address)
        assert(check("100 Main St", "Springfield", "62701", "US") is VerifyState.VerifyFinish)
        assertEquals("7", verify.verifiedRecipient.value!!.id)
        assert(check("9 Elm Rd", "Springfield", "62702", "US") is VerifyState.VerifyUnable)
        assertEquals("Samples are not shipped to FR.", (check("1 Rue de Rivoli", "Paris", "75001", "FR") as VerifyState.VerifyCantShip).message)
        // With no city, no state is set and the error message explains why.
        assertEquals(null, check("100 Main St", null, "62701", "US"))
        assertEquals("The address is incomplete.", verify.errorMessage.value!!.message)
    }
}
