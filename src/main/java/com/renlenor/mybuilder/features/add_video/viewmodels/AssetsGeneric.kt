package com.renlenor.mybuilder.features.add_video.viewmodels

import com.renlenor.mybuilder.data.local.AssetGeneric
import com.renlenor.mybuilder.data.managers.DataManager
import com.renlenor.mybuilder.data.remote.AssetSection

/**
 * The stored assets of a type (as a section names it), narrowed to the tags joined in tag, at
 * most limit of them; the call-to-action editor offers a tool type only when there are some.
 * Samples are not kept among these assets, so withSamples adds none.
 */
fun DataManager.getAssetsGeneric(type: String, limit: Int, tag: String?, @Suppress("UNUSED_PARAMETER") withSamples: Boolean): List<AssetGeneric> =
    getAssets(AssetSection.createFrom(type, tag)).take(limit).map { AssetGeneric(it) }
