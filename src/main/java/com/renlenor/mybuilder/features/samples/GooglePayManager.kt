package com.renlenor.mybuilder.features.samples

import android.app.Activity
import android.content.Intent
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.renlenor.mybuilder.features.samples.viewmodels.SendSampleViewModel
import org.json.JSONObject
import java.util.Locale

/**
 * Google Pay for the send-sample flow: tells the model whether it can pay, and pays the order's
 * total with the card token that the payment sheet hands back.
 */
class GooglePayManager(private val activity: Activity, private val model: SendSampleViewModel) {
    private var client: PaymentsClient? = null

    fun init() {
        client = PaymentsClient(activity)
    }

    fun isReadyToPay() {
        client?.isReadyToPay(JSONObject().put("apiVersion", 2).toString()) { model.readyToPay.value = it }
    }

    fun pay() {
        val total = model.detailedCharges.value?.total?.total ?: return
        val request = JSONObject().put("apiVersion", 2).put("transactionInfo", JSONObject()
            .put("totalPrice", String.format(Locale.US, "%.2f", total / 100.0)).put("totalPriceStatus", "FINAL"))
        val data = client?.loadPaymentData(request.toString())
        handleResult(SendSampleActivity.LOAD_PAYMENT_DATA_REQUEST_CODE, if (data != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
    }

    /** A payment sheet's answer: its card token pays the order. */
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != SendSampleActivity.LOAD_PAYMENT_DATA_REQUEST_CODE || resultCode != Activity.RESULT_OK) return
        val token = PaymentData.getFromIntent(data)?.toJson()?.let {
            JSONObject(it).getJSONObject("paymentMethodData").getJSONObject("tokenizationData").getString("token")
        } ?: return
        model.addCard(token)
        model.placeOrder(token)
    }

    fun clear() {
        client = null
    }
}
