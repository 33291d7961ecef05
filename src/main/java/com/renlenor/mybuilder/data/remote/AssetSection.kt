package com.renlenor.mybuilder.data.remote

import android.os.Parcel
import android.os.Parcelable

/** A section of assets: all assets of one type, narrowed to some tags when tag is set. */
class AssetSection(
    var assetType: String = "all",
    /** Tags joined with TAG_DELIMITER, or null for all tags. */
    var tag: String? = null,
    var title: String = "",
    var imageUrl: String? = null
) : Parcelable {

    val assetTypeLowerCase: String get() = assetType.lowercase()

    val tags: List<String> get() = tag?.split(TAG_DELIMITER)?.filter { it.isNotEmpty() } ?: emptyList()

    /** Pictures lead for the types that have them; sections of links show plain rows. */
    fun requiresThumbnails() = assetTypeLowerCase in listOf("all", "video", "pdf", "panel", "image")

    /** Whether the asset belongs here: its type (a "link" image counts as "image") and one of the tags. */
    fun contains(asset: Asset): Boolean {
        val type = asset.type?.lowercase()
        val typeFits = assetTypeLowerCase == "all" || assetTypeLowerCase == type ||
            (assetTypeLowerCase == "image" && type == "link" && asset.linkType == "image")
        val assetTags = asset.realmTags?.map { it.toString() } ?: emptyList()
        return typeFits && (tags.isEmpty() || tags.any { it in assetTags })
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(assetType)
        out.writeString(tag)
        out.writeString(title)
        out.writeString(imageUrl)
    }

    override fun describeContents() = 0

    companion object {
        const val TAG_DELIMITER = "#this_is_the_tag_delimiter#"

        @JvmStatic
        fun createFrom(assetType: String?, tag: String?) = AssetSection(assetType ?: "all", tag)

        @JvmStatic
        fun all() = AssetSection("all")

        @JvmField
        val CREATOR: Parcelable.Creator<AssetSection> = object : Parcelable.Creator<AssetSection> {
            override fun createFromParcel(source: Parcel) =
                AssetSection(source.readString() ?: "all", source.readString(), source.readString() ?: "", source.readString())

            override fun newArray(size: Int): Array<AssetSection?> = arrayOfNulls(size)
        }
    }
}
