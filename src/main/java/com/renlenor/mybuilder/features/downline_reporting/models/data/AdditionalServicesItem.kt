package com.renlenor.mybuilder.features.downline_reporting.models.data

import io.realm.RealmList
import io.realm.RealmObject

/** The additional services section: the services the user can open. */
open class AdditionalServicesItem : RealmObject() {
    var providers: RealmList<AdditionalServicesData>? = RealmList()
}
