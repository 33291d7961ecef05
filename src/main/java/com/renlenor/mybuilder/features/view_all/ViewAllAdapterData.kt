package com.renlenor.mybuilder.features.view_all

import com.renlenor.mybuilder.data.local.AssetGeneric

/** The rows of the view-all list: the assets, with a header before each group. */
class ViewAllAdapterData(val items: List<AssetGeneric>, val assetType: String) {

    val size: Int get() = items.size

    operator fun get(position: Int): AssetGeneric = items[position]

    fun isHeader(position: Int) = items[position].type == TYPE_HEADER

    companion object {
        const val TYPE_HEADER = "view_all_header"
    }
}
