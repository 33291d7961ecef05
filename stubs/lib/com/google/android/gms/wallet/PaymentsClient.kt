// Stand-in for Google Pay's payments client (a billing service): Google Pay is not ready to pay,
// unless a test's own call to PaymentsClient.readyForTests says so; a ready client answers the
// payment sheet with a card token for the request.
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import org.json.JSONObject

class PaymentsClient(private val activity: Activity) {
    fun isReadyToPay(requestJson: String, listener: (Boolean) -> Unit) = listener(ready)

    /** The payment sheet's answer: the payment data of the chosen card, or null when it can't pay. */
    fun loadPaymentData(requestJson: String): Intent? {
        if (!ready) return null
        val amount = JSONObject(requestJson).getJSONObject("transactionInfo").getString("totalPrice")
        val data = JSONObject().put("paymentMethodData", JSONObject().put("tokenizationData",
            JSONObject().put("token", "pm_googlepay_${++tokens}").put("amount", amount)))
        return Intent().putExtra(PaymentData.EXTRA, data.toString())
    }

    companion object {
        private var ready = false
        private var tokens = 0

        /** For tests only: whether Google Pay can pay. */
        fun readyForTests(ready: Boolean) {
            this.ready = ready
        }
    }
}

class PaymentData private constructor(private val json: String) {
    fun toJson() = json

    companion object {
        const val EXTRA = "com.google.android.gms.wallet.PaymentData"

        fun getFromIntent(data: Intent?): PaymentData? = data?.getStringExtra(EXTRA)?.let { PaymentData(it) }
    }
}
