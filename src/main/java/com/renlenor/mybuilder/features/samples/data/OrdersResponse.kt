package com.renlenor.mybuilder.features.samples.data

import com.google.gson.annotations.SerializedName

/** The orders that the server created, by recipient (contact id to order id). */
class OrdersResponse(var orders: HashMap<String, Int> = HashMap())

/** A card payment that the server prepared, which the app confirms with Stripe. */
class PaymentIntentResponse(@SerializedName("client_secret") var clientSecret: String? = null)
