package com.renlenor.mybuilder.features.downline_reporting.models.mydailychoice

import io.realm.RealmObject

/** One figure of a business tile: what it is and its value. */
open class Leaderboard : RealmObject() {
    var label: String? = null
    var value: String? = null
}
