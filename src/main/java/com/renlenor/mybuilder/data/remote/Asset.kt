/*
 * Holds one media asset in three forms: the JSON fields Gson fills from the API, the Realm record
 * the app keeps, and a Parcel that carries it between Android components. An asset from the API
 * gets its key and type from setTypeAndParse, and parseTags copies its tag list into realmTags. An
 * AddAsset answer is instead copied field by field by the secondary constructor. writeToParcel and
 * CREATOR handle the same fields in the same order, so a field added to one must go into the other
 * at the same place.
 */
package com.renlenor.mybuilder.data.remote

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.renlenor.mybuilder.data.local.StringRealm
import com.renlenor.mybuilder.data.remote.assets.AddAsset
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A media asset (video, image, website, PDF, ...) as the API sends it and Realm keeps it. */
open class Asset() : RealmObject(), Parcelable {
    /** The local key: the type and the server id, as "video_12" or "link_7". */
    @PrimaryKey
    @SerializedName("key") var key: String = ""
    @SerializedName("id") var id: String = ""
    @SerializedName("title") var title: String? = null
    @SerializedName("asset_type") var type: String? = null
    @SerializedName("link_type") var linkType: String? = null
    @SerializedName("description") var description: String? = null
    @SerializedName("image") var image: String? = null
    @SerializedName("image_url") var image_url: String? = null
    @SerializedName("pdf_url") var pdf_url: String? = null
    @SerializedName("preview_url") var preview_url: String? = null
    @SerializedName("view_url") var viewUrl: String? = null
    @SerializedName("video_url") var video_url: String? = null
    @SerializedName("url") var assetUrl: String? = null
    @SerializedName("nfusz_id") var nfuszId: String? = null
    @SerializedName("created") var created: String? = null
    @SerializedName("list_order") var list_order: Int = 0
    @SerializedName("tags") var tags: List<String>? = null
    var downloadedPath: String? = null
    var timeTagged: Long = 0L
    /**
     * Starts as an empty list. parseTags replaces it, and the Parcel creator always builds both
     * lists anew, so neither is null after a round trip.
     */
    var realmTags: RealmList<StringRealm>? = RealmList()
    var realmMarketIds: RealmList<StringRealm>? = RealmList()

    val imageUrl: String? get() = image_url
    val previewUrl: String? get() = preview_url
    val videoUrl: String? get() = video_url
    /** A video made on this device, kept by its local id until the upload is done. */
    val isLocalNfusz: Boolean get() = id.contains("nfusz_")

    /**
     * Key and type stay empty here until setTypeAndParse sets them. image_url falls back to image,
     * so an answer with only "image" still gives imageUrl a value. A missing tag list gives empty
     * realmTags.
     */
    constructor(added: AddAsset) : this() {
        id = added.id ?: ""
        title = added.title
        linkType = added.linkType
        description = added.description
        image = added.image
        image_url = added.imageUrl ?: added.image
        pdf_url = added.pdfUrl
        preview_url = added.previewUrl
        viewUrl = added.viewUrl
        assetUrl = added.url
        realmTags = RealmList<StringRealm>().apply { added.tags?.forEach { add(StringRealm(it)) } }
    }

    /** Sets the type from a key such as "link_7" (the part before the last '_'). */
    fun setTypeAndParse(key: String) {
        this.key = key
        // With no '_' the whole key becomes the type: "link_7" gives "link", and "video" gives
        // "video".
        type = key.substringBeforeLast('_', key)
    }

    /** Tags from the API's list go into realmTags, which the app reads. */
    fun parseTags() {
        // A null tags list leaves realmTags as it was, so calling this on an asset without API
        // tags keeps the stored ones.
        tags?.let { list -> realmTags = RealmList<StringRealm>().apply { list.forEach { add(StringRealm(it)) } } }
    }

    override fun toString() = "Asset(key=$key, title=$title, type=$type)"

    /** The URL that a video streams from, and whether it was saved on the device (downloadedPath). */
    val streamingUrl: String? get() = video_url
    val isDownloaded: Boolean get() = downloadedPath != null

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Sixteen strings in a fixed order. createFromParcel reads them back in the same order,
        // and a swap on either side would put values into the wrong fields without any error.
        listOf(key, id, title, type, linkType, description, image, image_url, pdf_url, preview_url, viewUrl,
            video_url, assetUrl, nfuszId, created, downloadedPath).forEach { out.writeString(it) }
        out.writeInt(list_order)
        out.writeLong(timeTagged)
        // Each tag is written as its toString text, and the creator wraps each text back in a
        // StringRealm.
        out.writeStringList(realmTags?.map { it.toString() })
        out.writeStringList(realmMarketIds?.map { it.toString() })
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Asset> = object : Parcelable.Creator<Asset> {
            override fun createFromParcel(source: Parcel) = Asset().apply {
                // A null key or id read from the Parcel becomes empty, so these non-null
                // properties stay non-null.
                key = source.readString() ?: ""
                id = source.readString() ?: ""
                title = source.readString()
                type = source.readString()
                linkType = source.readString()
                description = source.readString()
                image = source.readString()
                image_url = source.readString()
                pdf_url = source.readString()
                preview_url = source.readString()
                viewUrl = source.readString()
                video_url = source.readString()
                assetUrl = source.readString()
                nfuszId = source.readString()
                created = source.readString()
                downloadedPath = source.readString()
                list_order = source.readInt()
                timeTagged = source.readLong()
                realmTags = RealmList<StringRealm>().apply { source.createStringArrayList()?.forEach { add(StringRealm(it)) } }
                realmMarketIds = RealmList<StringRealm>().apply { source.createStringArrayList()?.forEach { add(StringRealm(it)) } }
            }

            override fun newArray(size: Int): Array<Asset?> = arrayOfNulls(size)
        }
    }
}
