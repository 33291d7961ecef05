/*
 * Holds the tile's text, two headers and the enrollment count as text. It also has an unlocked
 * flag that is false until set, one link, and a list of calls to action.
 */
package com.renlenor.mybuilder.features.downline_reporting.models.standard.product

import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Cta
import io.realm.RealmList
import io.realm.RealmObject

/** The product bonus tile: two enrollments unlock the bonus. */
open class StandardProductBonus : RealmObject() {
    var content: String? = null
    var header1: String? = null
    var header2: String? = null
    var number_of_enrollments: String? = null
    var unlocked: Boolean = false
    var link: Cta? = null
    var cta: RealmList<Cta> = RealmList()
}
