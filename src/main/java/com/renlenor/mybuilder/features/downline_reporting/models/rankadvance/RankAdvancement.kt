package com.renlenor.mybuilder.features.downline_reporting.models.rankadvance

import com.renlenor.mybuilder.features.downline_reporting.models.qconnect.RankItem
import io.realm.RealmList
import io.realm.RealmObject

/** The progress toward one chosen rank, with the ranks the user can switch between. */
open class RankAdvancement : RealmObject() {
    var rankId: String? = null
    var ranks: RealmList<RankItem>? = RealmList()
    var progress: String? = null
}
