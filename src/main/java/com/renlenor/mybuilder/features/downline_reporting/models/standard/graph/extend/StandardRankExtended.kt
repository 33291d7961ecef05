/*
 * Holds one rank's id and title with three lists: status blocks, enrollment blocks and graphs.
 * Each list starts empty rather than null, so callers can iterate without checks.
 */
package com.renlenor.mybuilder.features.downline_reporting.models.standard.graph.extend

import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Graph
import io.realm.RealmList
import io.realm.RealmObject

/** One rank of the rank status graph tile. */
open class StandardRankExtended : RealmObject() {
    var id: String? = null
    var title: String? = null
    var status: RealmList<StandardStatusExtended> = RealmList()
    var enrolled: RealmList<StandardStatusExtended> = RealmList()
    var graphs: RealmList<Graph> = RealmList()
}
