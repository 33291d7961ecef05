package com.renlenor.mybuilder.features.downline_reporting.models.data

import io.realm.RealmList
import io.realm.RealmObject

/** The tools section: a banner of tools that open like the additional services. */
open class BannerTools : RealmObject() {
    var tools: RealmList<AdditionalServicesData> = RealmList()
}
