package com.renlenor.mybuilder.features.downline_reporting.models.standard.general

import io.realm.RealmList
import io.realm.RealmObject

/** A table of a standard tile: its column headers and rows. */
open class TableContent : RealmObject() {
    var headers: RealmList<String>? = RealmList()
    var rows: RealmList<TableRow>? = RealmList()
}
