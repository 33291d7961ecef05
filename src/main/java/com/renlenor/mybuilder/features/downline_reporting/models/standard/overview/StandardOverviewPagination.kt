package com.renlenor.mybuilder.features.downline_reporting.models.standard.overview

import io.realm.RealmObject

/** One figure of a page of the standard overview tile. */
open class StandardOverviewPagination : RealmObject() {
    var label: String? = null
    var value: String? = null
}
