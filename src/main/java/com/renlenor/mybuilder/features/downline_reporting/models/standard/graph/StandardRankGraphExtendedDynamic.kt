package com.renlenor.mybuilder.features.downline_reporting.models.standard.graph

import com.renlenor.mybuilder.features.downline_reporting.models.standard.graph.extend.StandardCtaSubtileExtended
import com.renlenor.mybuilder.features.downline_reporting.models.standard.graph.extend.StandardRankExtended
import io.realm.RealmList
import io.realm.RealmObject

/** The rank status graph tile: a page of status, enrollments and graphs per rank. */
open class StandardRankGraphExtendedDynamic : RealmObject() {
    var currentRankId: String? = null
    var description: String? = null
    var ranks: RealmList<StandardRankExtended>? = RealmList()
    var ctaSubtiles: RealmList<StandardCtaSubtileExtended>? = RealmList()
}
