package com.renlenor.mybuilder.utils.bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** An app-wide event bus: events published here reach every listener of their class. */
object RxBus {
    private val publisher = PublishSubject.create<Any>()

    fun publish(event: Any) = publisher.onNext(event)

    fun <T> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
