/*
 * AssetGeneric is one parcelable item model that holds remote assets, samples (optionally with a
 * letter's preview URL) and RSS items in a common shape of nullable strings, two tag lists and a
 * few scalar fields. The secondary constructors and getGenericFromRss copy each source's fields
 * into that shape. writeToParcel and CREATOR must handle fields in the same order, and each list
 * is written as a presence flag, a size and then its elements. equals and hashCode use all fifteen
 * properties, while toString prints only the first eleven.
 */
package com.renlenor.mybuilder.data.local

import android.os.Parcel
import android.os.Parcelable
import com.renlenor.mybuilder.data.remote.Asset
import com.renlenor.mybuilder.features.samples.data.Letter
import com.renlenor.mybuilder.features.samples.data.Sample
import com.renlenor.mybuilder.utils.network.RSSItem
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 *    Simplified class for handling all different items <br></br>
 */
open class AssetGeneric(
        var title: String? = null,
        var type: String? = null,
        var id: String? = null,
        var key: String? = null,
        var url: String? = null,
        var downloadedPath: String? = null,
        var thumbnailUrl: String? = null,
        var description: String? = null,
        var realmTags: List<StringRealm>? = ArrayList(),

        //MarketProduct IDs attached to this item.
        var realmMarketIds: List<StringRealm>? = ArrayList(),

        //Last timestamp this item was tagged.
        var tagDate: Long = 0L,

        var listOrder: Int = 0,

        var createdDate: String? = "",

        var hasActions: Boolean = false,

        var linkType: String? = null
) : Parcelable {

    /**
     * Fields are written in constructor order, because createFromParcel reads them back
     * positionally. For two tags this writes 1, 2, tag, tag, and for a null list it writes a
     * single 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(title)
            writeString(type)
            writeString(id)
            writeString(key)
            writeString(url)
            writeString(downloadedPath)
            writeString(thumbnailUrl)
            writeString(description)
            // The flag keeps null and empty apart: an empty list writes 1 and then a size of 0, so
            // it is read back as an empty list, not null.
            if(realmTags == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(realmTags!!.size)
                realmTags!!.forEach {
                    writeParcelable(it, flags)
                }
            }
            if(realmMarketIds == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(realmMarketIds!!.size)
                realmMarketIds!!.forEach {
                    writeParcelable(it, flags)
                }
            }
            writeLong(tagDate)
            writeInt(listOrder)
            writeString(createdDate)
            // The boolean is stored as an int, and createFromParcel turns any non-zero value back
            // into true.
            writeInt(if(hasActions) 1 else 0)
            writeString(linkType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun hasActions(): Boolean {
        return hasActions
    }

    /**
     * Returns false when realmTags is null. Otherwise it compares each element's toString()
     * exactly and case-sensitively against the literal, and stops at the first match.
     */
    fun hasBrightoolTag(): Boolean {
        if (realmTags != null) for (i in realmTags!!.indices) {
            if (realmTags!![i].toString() == "Brightool") {
                return true
            }
        }
        return false
    }

    /**
     * The remote asset's assetUrl becomes url and its imageUrl becomes thumbnailUrl. hasActions is
     * not passed, so it keeps its default of false.
     */
    constructor(asset: Asset) : this(
            title = asset.title,
            type = asset.type,
            id = asset.id,
            key = asset.key,
            url = asset.assetUrl,
            downloadedPath = asset.downloadedPath,
            thumbnailUrl = asset.imageUrl,
            description = asset.description,
            realmTags = asset.realmTags,
            realmMarketIds = asset.realmMarketIds,
            tagDate = asset.timeTagged,
            listOrder = asset.list_order,
            createdDate = asset.created,
            linkType = asset.linkType
    )

    /**
     * Both sample constructors leave linkType null and hasActions false. Here the sample's
     * previewUrl is used as url.
     */
    constructor(asset: Sample) : this(
            title = asset.title,
            type = asset.type,
            id = asset.id,
            key = asset.key,
            url = asset.previewUrl,
            downloadedPath = asset.downloadedPath,
            thumbnailUrl = asset.imageUrl,
            description = asset.description,
            realmTags = asset.realmTags,
            realmMarketIds = asset.realmMarketIds,
            tagDate = asset.timeTagged,
            listOrder = asset.listOrder,
            createdDate = asset.created
    )

    /**
     * url comes from the letter rather than the sample, and downloadedPath is forced to null
     * whatever the sample holds.
     */
    constructor(asset: Sample, letter: Letter) : this(
            title = asset.title,
            type = asset.type,
            id = asset.id,
            key = asset.key,
            url = letter.previewUrl,
            downloadedPath = null,
            thumbnailUrl = asset.imageUrl,
            description = asset.description,
            realmTags = asset.realmTags,
            realmMarketIds = asset.realmMarketIds,
            tagDate = asset.timeTagged,
            listOrder = asset.listOrder,
            createdDate = asset.created
    )

    /**
     * listOrder, createdDate, hasActions and linkType are left out, so two instances can print the
     * same yet not be equal.
     */
    override fun toString(): String {
        return "AssetGeneric(title=$title, type=$type, id=$id, key=$key, url=$url, downloadedPath=$downloadedPath, thumbnailUrl=$thumbnailUrl, description=$description, realmTags=$realmTags, realmMarketIds=$realmMarketIds, tagDate=$tagDate)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass is never equal to a plain
        // AssetGeneric, even when every field matches.
        if (javaClass != other?.javaClass) return false

        other as AssetGeneric

        if (title != other.title) return false
        if (type != other.type) return false
        if (id != other.id) return false
        if (key != other.key) return false
        if (url != other.url) return false
        if (downloadedPath != other.downloadedPath) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (description != other.description) return false
        if (realmTags != other.realmTags) return false
        if (realmMarketIds != other.realmMarketIds) return false
        if (tagDate != other.tagDate) return false
        if (listOrder != other.listOrder) return false
        if (createdDate != other.createdDate) return false
        if (hasActions != other.hasActions) return false
        if (linkType != other.linkType) return false

        return true
    }

    /**
     * Combines the same fields as equals with the usual multiplier of 31, so equal instances hash
     * alike. All properties are var, so changing one after the object is put in a hash-based
     * collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (downloadedPath?.hashCode() ?: 0)
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (realmTags?.hashCode() ?: 0)
        result = 31 * result + (realmMarketIds?.hashCode() ?: 0)
        result = 31 * result + tagDate.hashCode()
        result = 31 * result + listOrder
        result = 31 * result + (createdDate?.hashCode() ?: 0)
        result = 31 * result + hasActions.hashCode()
        result = 31 * result + (linkType?.hashCode() ?: 0)
        return result
    }

    companion object {

        const val EXTRA = "extra_asset_generic"

        @JvmStatic
        fun getGenericFromRss(rssItem: RSSItem): AssetGeneric {
            val consolidated = AssetGeneric()
            consolidated.id = rssItem.id
            // strip everything up to three characters past the last '?'
            consolidated.id?.apply {
                // Example: for "feed?p=123" the last '?' is at index 4, and length 10 is greater
                // than 7, so id becomes "123". For "a?p=" the length 4 is not greater than 4, so
                // the id is kept unchanged.
                if (this.lastIndexOf("?") != -1 && this.length > this.lastIndexOf("?") + 3) {
                    consolidated.id = this.substring(this.lastIndexOf("?") + 3, this.length)
                }
            }
            // Uses the trimmed id. A null id gives the key "podcast_null" through string
            // templating.
            consolidated.key = "podcast_" + consolidated.id
            consolidated.title = rssItem.title
            consolidated.description = rssItem.description
            consolidated.thumbnailUrl = rssItem.imageUrl
            consolidated.url = rssItem.link
            // Every RSS item is typed "feed". Tags and market IDs stay as the default empty lists,
            // and tagDate stays 0.
            consolidated.type = "feed"
            return consolidated
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AssetGeneric> = object : Parcelable.Creator<AssetGeneric> {
            // The lists are built as ArrayList<StringRealm?> because readParcelable can return
            // null, then cast to the non-null element type.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): AssetGeneric = AssetGeneric(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    // a non-zero flag is followed by the list size and its items
                    source.readInt().takeIf { it != 0 }?.let {
                        // The size is read right after a non-zero flag, which matches the order
                        // writeToParcel uses.
                        val size = source.readInt()
                        ArrayList<StringRealm?>(size).apply {
                            repeat(size) {
                                // This uses the class's own class loader, so StringRealm can be
                                // resolved when the parcel is unmarshalled.
                                this.add(source.readParcelable(AssetGeneric::class.java.classLoader))
                            }
                        }
                    } as List<StringRealm>?,
                    source.readInt().takeIf { it != 0 }?.let {
                        val size = source.readInt()
                        ArrayList<StringRealm?>(size).apply {
                            repeat(size) {
                                this.add(source.readParcelable(AssetGeneric::class.java.classLoader))
                            }
                        }
                    } as List<StringRealm>?,
                    source.readLong(),
                    source.readInt(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readString()
            )

            // Returns a typed array of nulls with the given length.
            override fun newArray(size: Int): Array<AssetGeneric?> = arrayOfNulls(size)
        }
    }
}
