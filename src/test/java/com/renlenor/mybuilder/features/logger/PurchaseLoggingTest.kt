/*
 * Checks that the billing helper writes purchase updates as JSON to the "PurchaseLog" log tag only
 * when the remote config flag "purchase_logging" is true, and that its connection listeners hear
 * each setup and disconnect outcome. Each test logs in, takes the helper singleton, sets the
 * remote config defaults and waits for that task, then calls the helper's billing callbacks
 * directly. The log lines are read back from ShadowLog and parsed as JSON objects.
 */
package com.renlenor.mybuilder.features.logger

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.utils.billing.BillingClientConnectionListener
import com.renlenor.mybuilder.utils.billing.BillingClientHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class PurchaseLoggingTest : AppTest() {
    /**
     * Every message under the tag is parsed as a JSON object, so any line logged there that is not
     * JSON makes this throw.
     */
    private fun logged() = ShadowLog.getLogsForTag("PurchaseLog").map { JsonParser.parseString(it.msg).asJsonObject }

    private fun ok() = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    /**
     * The orderId given here is the value each test later expects in the log's "purchases" array.
     */
    private fun purchase(orderId: String) = Purchase("""{"orderId":"$orderId","packageName":"com.renlenor.mybuilder","productId":"pro","purchaseState":0}""", "signature")

    @Test
    fun storeAnswersUnpaidAndPurchaseIsLoggedWhenConfigAllows() {
        // The returned user JSON holds the distributor_id that the log entry must carry.
        val seller = server.addUser("seller", "pw123")
        start(loginFromStart("seller", "pw123"), MainActivity::class.java)
        val helper = BillingClientHelper.getInstance(App.getInstance())
        // The store answers: no purchases, and no connection.
        var answer: Int? = null
        var purchases: List<Purchase>? = null
        // The callback only records the response code and list, so the next line's wait ends as
        // soon as the store has answered.
        helper.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, list -> answer = result.responseCode; purchases = list }
        waitFor { answer != null }
        assertNotEquals(BillingClient.BillingResponseCode.OK, answer)
        assertTrue(purchases.isNullOrEmpty())

        // Only the test's own call sets a purchase.
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("purchase_logging" to true))
        waitFor { defaults.isComplete }
        helper.onPurchasesUpdated(ok(), mutableListOf(purchase("GPA.1")))
        // single() also requires exactly one entry under the tag, so the failed query above must
        // not have logged anything.
        val log = logged().single()
        assertEquals("purchases_updated", log["event"].asString)
        assertEquals("GPA.1", log["purchases"].asJsonArray.single().asString)
        assertEquals("android", log["platform"].asString)
        assertEquals(seller["distributor_id"].asString, log["distributor_id"].asString)
    }

    @Test
    fun purchaseIsNotLoggedWhenConfigForbidsAndConnectionListenersHearTheOutcome() {
        openMain(MainActivity::class.java)
        val helper = BillingClientHelper.getInstance(App.getInstance())
        // With the flag false, the same kind of OK update as in the first test must leave the log
        // empty.
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("purchase_logging" to false))
        waitFor { defaults.isComplete }
        helper.onPurchasesUpdated(ok(), mutableListOf(purchase("GPA.2")))
        assertTrue(logged().isEmpty())

        val heard = mutableListOf<String>()
        // The listener is registered under the key "test" and appends each event it hears, so the
        // final list also checks their order.
        helper.addConnectionListener("test", object : BillingClientConnectionListener {
            override fun onConnected() { heard += "connected" }
            override fun onDisconnected() { heard += "disconnected" }
        })
        helper.onBillingSetupFinished(ok())
        // A setup result of BILLING_UNAVAILABLE reaches listeners as a disconnect, just like the
        // service disconnect that follows.
        helper.onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE).build())
        helper.onBillingServiceDisconnected()
        assertEquals(listOf("connected", "disconnected", "disconnected"), heard)
    }
}
