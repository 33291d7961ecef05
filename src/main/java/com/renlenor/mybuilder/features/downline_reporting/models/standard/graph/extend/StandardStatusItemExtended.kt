package com.renlenor.mybuilder.features.downline_reporting.models.standard.graph.extend

import io.realm.RealmObject

/** A requirement of a rank, met (enabled) or not. */
open class StandardStatusItemExtended : RealmObject() {
    var description: String? = null
    var enabled: Boolean? = null
}
