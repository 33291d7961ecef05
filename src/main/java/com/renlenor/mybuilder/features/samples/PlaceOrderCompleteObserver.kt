package com.renlenor.mybuilder.features.samples

import io.reactivex.observers.DisposableObserver

/** A tap on place order when the credits cover it all. */
class PlaceOrderCompleteObserver(private val fragment: ReviewSampleFragment) : DisposableObserver<Any>() {
    override fun onNext(click: Any) = fragment.model.placeOrderWithCredits()

    override fun onError(e: Throwable) = e.printStackTrace()

    override fun onComplete() = Unit
}
