package com.renlenor.mybuilder.utils.billing

/** Told by BillingClientHelper whether the billing service is connected. */
interface BillingClientConnectionListener {
    fun onConnected()
    fun onDisconnected()
}
