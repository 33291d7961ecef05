package com.renlenor.mybuilder.features.downline_reporting.models.standard.orderhistory

import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Pagination
import io.realm.RealmList
import io.realm.RealmObject

/** One figure of a business tile: what it is and its value. */
open class StandardOrderHistory : RealmObject() {
    var label: String? = null
    var value: String? = null
    /** The pages of the order history, such as one per month. */
    var pagination: RealmList<Pagination> = RealmList()
}
