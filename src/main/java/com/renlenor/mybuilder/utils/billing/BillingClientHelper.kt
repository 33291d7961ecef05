/*
 * Wraps one Play Billing client for the whole app and relays its callbacks to listeners stored in
 * keyed maps. getInstance builds the single instance with double-checked locking. create must run
 * before any query, launch or destroy call, because billingClient is lateinit and reading it
 * uninitialized throws. Setup and disconnect results go to every connection listener, and purchase
 * updates go unchanged to every purchase listener. destroy ends a ready connection and empties
 * both maps.
 */
package com.renlenor.mybuilder.utils.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.renlenor.mybuilder.utils.LogUtils

class BillingClientHelper private constructor(private val app: Application) :
    PurchasesUpdatedListener, BillingClientStateListener {

    private lateinit var billingClient: BillingClient
    val billingConnectionListeners = HashMap<String, BillingClientConnectionListener>()
    private val purchaseListeners = HashMap<String, PurchasesUpdatedListener>()

    companion object {
        private val TAG: String = LogUtils.makeTag(BillingClientHelper::class.java)

        @Volatile
        private var instance: BillingClientHelper? = null

        // The fast path reads the volatile field without locking. The second check inside
        // synchronized stops two threads that both saw null from each building an instance. The
        // app argument is used only by the call that creates the instance.
        fun getInstance(app: Application): BillingClientHelper = instance
            ?: synchronized(this) {
                instance
                    ?: BillingClientHelper(
                        app
                    ).also {
                        instance = it
                    }
            }
    }

    fun create() {
        billingClient = BillingClient.newBuilder(app.applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        if (!billingClient.isReady) {
            Log.d(TAG, "BillingClient: Start connection...")
            // The outcome arrives later through onBillingSetupFinished or
            // onBillingServiceDisconnected on this object. Only the connection listeners
            // registered at that moment hear it.
            billingClient.startConnection(this)
        }
    }

    fun destroy() {
        // The maps are cleared whether or not the client was ready, so callers must add their
        // listeners again after a later create.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
        billingConnectionListeners.clear()
        purchaseListeners.clear()
    }

    fun querySkuDetailsAsync(
        params: SkuDetailsParams,
        listener: SkuDetailsResponseListener
    ) {
        billingClient.querySkuDetailsAsync(params, listener)
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        return billingClient.launchBillingFlow(activity, params)
    }

    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        billingClient.queryPurchasesAsync(skuType, listener)
    }

    /**
     * Keys are chosen by the caller, and adding under an existing key replaces the earlier
     * listener, so each key holds at most one.
     */
    fun addConnectionListener(key: String, listener: BillingClientConnectionListener) {
        billingConnectionListeners[key] = listener
    }

    fun removeConnectionListener(key: String) {
        billingConnectionListeners.remove(key)
    }

    fun addPurchaseListener(key: String, listener: PurchasesUpdatedListener) {
        purchaseListeners[key] = listener
    }

    fun removePurchaseListener(key: String) {
        purchaseListeners.remove(key)
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Each listener gets the same result and the same purchase list, which may be null, in
        // HashMap iteration order.
        purchaseListeners.values.forEach {
            it.onPurchasesUpdated(
                billingResult,
                purchases
            )
        }
    }

    override fun onBillingServiceDisconnected() {
        billingConnectionListeners.values.forEach { it.onDisconnected() }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        billingConnectionListeners.values.forEach {
            // The response code is checked once per listener. For example, any code other than OK
            // makes every listener receive onDisconnected.
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> it.onConnected()
                else -> it.onDisconnected()
            }

        }
    }
}
