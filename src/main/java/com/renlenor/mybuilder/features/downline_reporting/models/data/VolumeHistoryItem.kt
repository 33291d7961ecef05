package com.renlenor.mybuilder.features.downline_reporting.models.data

import io.realm.RealmList
import io.realm.RealmObject

/** The volume history section: one entry per period. */
open class VolumeHistoryItem : RealmObject() {
    var data: RealmList<VolumeHistoryData>? = RealmList()
}
