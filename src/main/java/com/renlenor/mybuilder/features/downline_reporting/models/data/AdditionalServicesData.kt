package com.renlenor.mybuilder.features.downline_reporting.models.data

import io.realm.RealmObject

/** A service or tool that opens through an autologin link made for its slug. */
open class AdditionalServicesData : RealmObject() {
    var slug: String? = null
    var title: String? = null
}
