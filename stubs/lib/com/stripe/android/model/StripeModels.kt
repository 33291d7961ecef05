// Stand-in for Stripe's payment models (a billing service): the card payment methods, a payment
// intent and the parameters that confirm one, with the members that the app calls.
package com.stripe.android.model

import android.os.Parcel
import android.os.Parcelable

class PaymentMethod(val id: String?, val card: Card?) : Parcelable {
    class Card(val brand: String?, val last4: String?)

    enum class Type { Card }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(card?.brand)
        out.writeString(card?.last4)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(p: Parcel): PaymentMethod {
            val id = p.readString()
            val brand = p.readString()
            val last4 = p.readString()
            return PaymentMethod(id, if (brand == null && last4 == null) null else Card(brand, last4))
        }

        override fun newArray(size: Int) = arrayOfNulls<PaymentMethod>(size)
    }
}

interface StripeIntent {
    /**
     * Only two of Stripe's statuses; the library also has others, such as RequiresAction,
     * Processing and Canceled, so a check on status meets fewer cases here.
     */
    enum class Status { RequiresPaymentMethod, Succeeded }

    val id: String?
    val amount: Long?
    val status: Status?
}

class PaymentIntent(override val id: String?, override val amount: Long?, override val status: StripeIntent.Status?) : StripeIntent

class ConfirmPaymentIntentParams private constructor(val paymentMethodId: String, val clientSecret: String) {
    companion object {
        fun createWithPaymentMethodId(paymentMethodId: String, clientSecret: String) = ConfirmPaymentIntentParams(paymentMethodId, clientSecret)
    }
}

class PaymentMethodCreateParams private constructor(val number: String, val expMonth: Int, val expYear: Int, val cvc: String) {
    companion object {
        fun createCard(number: String, expMonth: Int, expYear: Int, cvc: String) = PaymentMethodCreateParams(number, expMonth, expYear, cvc)
    }
}
