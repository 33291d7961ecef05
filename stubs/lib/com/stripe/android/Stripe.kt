// Stand-in for Stripe's Android SDK (a billing service): no payment is ever taken. A confirmed
// payment answers unpaid (it still requires a payment method) unless a test's own call to
// Stripe.answerPaid says otherwise; the customer has the cards that a test adds, none at first.
package com.stripe.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.StripeIntent

interface ApiResultCallback<R> {
    fun onSuccess(result: R)
    fun onError(e: Exception)
}

class PaymentIntentResult(val intent: StripeIntent)

class StripeError(val message: String?)

class Stripe(context: Context, publishableKey: String) {
    private var confirming: ConfirmPaymentIntentParams? = null

    /** A card payment method from the card's details: a number that fails the Luhn check is refused. */
    fun createPaymentMethod(params: PaymentMethodCreateParams, callback: ApiResultCallback<PaymentMethod>) {
        val digits = params.number.filter { it.isDigit() }
        val luhn = digits.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it } }.sum()
        if (digits.length < 12 || luhn % 10 != 0) return callback.onError(IllegalArgumentException("Your card number is incorrect."))
        val brand = when (digits[0]) { '4' -> "Visa"; '5' -> "MasterCard"; '3' -> "American Express"; else -> "Unknown" }
        val method = PaymentMethod("pm_${++created}", PaymentMethod.Card(brand, digits.takeLast(4)))
        CustomerSession.getInstance().created[method.id!!] = method
        callback.onSuccess(method)
    }

    /** Confirms the payment at once; its result comes back through the fragment's onActivityResult. */
    fun confirmPayment(fragment: Fragment, params: ConfirmPaymentIntentParams) {
        confirming = params
        fragment.onActivityResult(PAYMENT_REQUEST_CODE, Activity.RESULT_OK, Intent())
    }

    fun onPaymentResult(requestCode: Int, data: Intent?, callback: ApiResultCallback<PaymentIntentResult>): Boolean {
        val params = confirming
        if (requestCode != PAYMENT_REQUEST_CODE || params == null) return false
        confirming = null
        val id = params.clientSecret.substringBefore("_secret")
        callback.onSuccess(PaymentIntentResult(PaymentIntent(id, null,
            if (paid) StripeIntent.Status.Succeeded else StripeIntent.Status.RequiresPaymentMethod)))
        return true
    }

    companion object {
        const val PAYMENT_REQUEST_CODE = 50000
        private var paid = false
        private var created = 0

        /** For tests only: whether confirmed payments succeed. */
        fun answerPaid(paid: Boolean) {
            this.paid = paid
        }
    }
}

class CustomerSession private constructor() {
    interface PaymentMethodsRetrievalListener {
        fun onPaymentMethodsRetrieved(paymentMethods: List<PaymentMethod>)
        fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?)
    }

    interface PaymentMethodRetrievalListener {
        fun onPaymentMethodRetrieved(paymentMethod: PaymentMethod)
        fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?)
    }

    private val cards = mutableListOf<PaymentMethod>()
    /** The payment methods that Stripe created and that no customer holds yet. */
    internal val created = mutableMapOf<String, PaymentMethod>()

    fun getPaymentMethods(type: PaymentMethod.Type, listener: PaymentMethodsRetrievalListener) {
        listener.onPaymentMethodsRetrieved(cards.toList())
    }

    fun detachPaymentMethod(paymentMethodId: String, listener: PaymentMethodRetrievalListener) {
        val card = cards.firstOrNull { it.id == paymentMethodId }
            ?: return listener.onError(404, "No such payment method: $paymentMethodId", null)
        cards.remove(card)
        listener.onPaymentMethodRetrieved(card)
    }

    fun attachPaymentMethod(paymentMethodId: String, listener: PaymentMethodRetrievalListener) {
        val card = created.remove(paymentMethodId) ?: return listener.onError(404, "No such payment method: $paymentMethodId", null)
        cards.add(card)
        listener.onPaymentMethodRetrieved(card)
    }

    /** For tests only: a card that the customer has saved. */
    fun addCardForTests(card: PaymentMethod) {
        cards.add(card)
    }

    companion object {
        private var instance: CustomerSession? = null

        fun initCustomerSession(context: Context) {
            if (instance == null) instance = CustomerSession()
        }

        fun getInstance(): CustomerSession = instance ?: throw IllegalStateException("CustomerSession not initialised")
    }
}

class PaymentSessionConfig private constructor() {
    class Builder {
        fun build() = PaymentSessionConfig()
    }
}

class PaymentSessionData(val paymentMethod: PaymentMethod?)

/** The payment session: it has no payment method until one is chosen, which the stand-in never does. */
class PaymentSession(activity: Activity, config: PaymentSessionConfig) {
    interface PaymentSessionListener {
        fun onCommunicatingStateChanged(isCommunicating: Boolean)
        fun onError(errorCode: Int, errorMessage: String)
        fun onPaymentSessionDataChanged(data: PaymentSessionData)
    }

    private var listener: PaymentSessionListener? = null

    fun init(listener: PaymentSessionListener) {
        this.listener = listener
        listener.onPaymentSessionDataChanged(PaymentSessionData(null))
    }

    fun handlePaymentData(requestCode: Int, resultCode: Int, data: Intent): Boolean = false
}
