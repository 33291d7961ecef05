package com.renlenor.mybuilder.features.downline_reporting.models.standard.general

import io.realm.RealmList
import io.realm.RealmObject

/** A row of a table: one cell per header. */
open class TableRow : RealmObject() {
    var content: RealmList<String>? = RealmList()
}
