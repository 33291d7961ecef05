package com.renlenor.mybuilder.features.downline_reporting.models.standard.banner

import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Cta
import io.realm.RealmObject

/** A banner tile: its text and the page or service it opens. */
open class DeeplinkBanner : RealmObject() {
    var label: String? = null
    var link: Cta? = null
}
