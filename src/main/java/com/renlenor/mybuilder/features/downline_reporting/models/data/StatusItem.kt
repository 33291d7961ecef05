package com.renlenor.mybuilder.features.downline_reporting.models.data

import io.realm.RealmObject

/** One figure of a business tile: what it is and its value. */
open class StatusItem : RealmObject() {
    var label: String? = null
    var value: String? = null
}
