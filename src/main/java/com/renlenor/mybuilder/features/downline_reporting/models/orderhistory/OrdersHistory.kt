package com.renlenor.mybuilder.features.downline_reporting.models.orderhistory

import io.realm.RealmObject

/** One figure of a business tile: what it is and its value. */
open class OrdersHistory : RealmObject() {
    var label: String? = null
    var value: String? = null
}
