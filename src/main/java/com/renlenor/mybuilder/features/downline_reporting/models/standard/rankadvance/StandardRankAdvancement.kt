package com.renlenor.mybuilder.features.downline_reporting.models.standard.rankadvance

import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Cta
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Pagination
import io.realm.RealmList
import io.realm.RealmObject

/** The standard rank advancement tile: the current rank, and a page (table) per rank. */
open class StandardRankAdvancement : RealmObject() {
    var daysRemaining: String? = null
    var currentRankId: String? = null
    var currentRank: String? = null
    var ranks: RealmList<Pagination>? = RealmList()
    var cta: RealmList<Cta>? = RealmList()
}
