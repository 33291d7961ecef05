package com.renlenor.mybuilder.features.downline_reporting.models.standard.graph.extend

import io.realm.RealmList
import io.realm.RealmObject

/** A status block of a rank: a title, a text and items that are met or not. */
open class StandardStatusExtended : RealmObject() {
    var title: String? = null
    var description: String? = null
    var items: RealmList<StandardStatusItemExtended> = RealmList()
}
