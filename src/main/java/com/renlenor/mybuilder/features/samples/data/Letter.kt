package com.renlenor.mybuilder.features.samples.data

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/** The letter that goes with a sample: its preview is what the sample's tool shows. */
open class Letter(@SerializedName("preview_url") var previewUrl: String? = null) : RealmObject()
