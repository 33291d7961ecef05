package com.renlenor.mybuilder.features.samples.data

import com.google.gson.annotations.SerializedName
import com.renlenor.mybuilder.data.local.StringRealm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A product sample that the user can send to a person, as the API lists it and the store keeps it. */
open class Sample(
    @PrimaryKey var id: String? = null,
    var key: String? = null,
    var title: String? = null,
    var type: String? = null,
    var description: String? = null,
    @SerializedName("image_url") var imageUrl: String? = null,
    @SerializedName("preview_url") var previewUrl: String? = null,
    var price: String? = null,
    var currency: String? = null,
    @SerializedName("list_order") var listOrder: Int = 0
) : RealmObject() {
    @SerializedName("created") var created: String? = null
    var downloadedPath: String? = null
    /** The drip campaigns that the sample starts for its recipients. */
    @SerializedName("associated_drips") var associatedDrips: AssociatedDrips? = null
    var timeTagged: Long = 0L
    var realmTags: RealmList<StringRealm>? = RealmList()
    var realmMarketIds: RealmList<StringRealm>? = RealmList()
}
