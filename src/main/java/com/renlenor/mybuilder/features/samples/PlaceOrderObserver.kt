package com.renlenor.mybuilder.features.samples

import io.reactivex.observers.DisposableObserver

/** A tap on place order: pays with the chosen card (its payment method id). */
class PlaceOrderObserver(private val fragment: ReviewSampleFragment, private val paymentMethodId: String) : DisposableObserver<Any>() {
    override fun onNext(click: Any) = fragment.model.placeOrder(paymentMethodId)

    override fun onError(e: Throwable) = e.printStackTrace()

    override fun onComplete() = Unit
}
