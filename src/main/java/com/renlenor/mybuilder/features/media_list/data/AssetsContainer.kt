package com.renlenor.mybuilder.features.media_list.data

import com.google.gson.annotations.SerializedName
import com.renlenor.mybuilder.features.samples.data.Sample

/** The API's answer with assets by kind; only the samples ("myship") are read so far. */
class AssetsContainer(var assets: Assets = Assets()) {
    class Assets(@SerializedName("myship_asset") var myshipAsset: List<Sample>? = null)
}
