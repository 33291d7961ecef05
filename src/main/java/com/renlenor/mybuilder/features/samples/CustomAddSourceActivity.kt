/*
 * Reads the card number, expiry and CVC from the form. Stripe then creates a card PaymentMethod
 * with the configured publishable key, and the method is attached to the current CustomerSession.
 * On success the attached method goes back to the caller as RESULT_OK under
 * CustomPaymentMethodsActivity.EXTRA_SELECTED_PAYMENT_METHOD, and the activity finishes. A failure
 * at either step shows a toast and leaves the form open. CustomerSession.getInstance needs a
 * customer session set up beforehand.
 */
package com.renlenor.mybuilder.features.samples

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.stripe.android.ApiResultCallback
import com.stripe.android.CustomerSession
import com.stripe.android.Stripe
import com.stripe.android.StripeError
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams

/** Adds a card to the customer's saved cards: Stripe makes it a payment method, which the customer keeps. */
class CustomAddSourceActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_source)
        title = LocalizationManager.translate(getString(R.string.samples_add_card))
        findViewById<android.view.View>(R.id.card_save).setOnClickListener { addCard() }
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    private fun addCard() {
        // The expiry is written MM/YY.
        val expiry = text(R.id.card_expiry).split("/").map { it.trim().toIntOrNull() ?: 0 }
        // E.g. "08/27" gives month 8 and year 2027. A missing or non-numeric part becomes 0, so
        // "08" alone gives the year 2000.
        val params = PaymentMethodCreateParams.createCard(text(R.id.card_number), expiry.getOrElse(0) { 0 },
            2000 + expiry.getOrElse(1) { 0 }, text(R.id.card_cvc))
        Stripe(this, AppConfigManager.getInstance().stripePublicKey).createPaymentMethod(params, object : ApiResultCallback<PaymentMethod> {
            override fun onSuccess(result: PaymentMethod) {
                // result.id!! throws if the created payment method has no id.
                CustomerSession.getInstance().attachPaymentMethod(result.id!!, object : CustomerSession.PaymentMethodRetrievalListener {
                    override fun onPaymentMethodRetrieved(paymentMethod: PaymentMethod) {
                        setResult(Activity.RESULT_OK, Intent().putExtra(CustomPaymentMethodsActivity.EXTRA_SELECTED_PAYMENT_METHOD, paymentMethod))
                        finish()
                    }

                    override fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?) = showError(errorMessage)
                })
            }

            // Both failure paths end in showError, which puts the message after the translated
            // error label and a colon.
            override fun onError(e: Exception) = showError(e.message)
        })
    }

    private fun showError(message: String?) {
        Toast.makeText(this, LocalizationManager.translate(getString(R.string.error)) + ": " + message, Toast.LENGTH_SHORT).show()
    }
}
