package com.renlenor.mybuilder.features.downline_reporting.models.standard.general

import io.realm.RealmObject

/** One page of a standard tile, such as one rank: its title, progress and table. */
open class Pagination : RealmObject() {
    var id: String? = null
    var title: String? = null
    var subTitle: String? = null
    /** 1 on the page of the user's current rank. */
    var currentRank: Int? = null
    var progress: String? = null
    var tableContent: TableContent? = null
}
