/*
 * Stores one video's metadata as a Realm record keyed by status_id. Gson can print it as JSON, and
 * it can be passed between Android components as a Parcelable. createData fills it from user input
 * and recorded video attributes. The Parcel constructor and writeToParcel move every field in one
 * fixed order, so the two must change together.
 */
package com.renlenor.mybuilder.features.add_video.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renlenor.mybuilder.extensions.readRealmList
import com.renlenor.mybuilder.extensions.writeRealmList
import com.renlenor.mybuilder.features.add_video.ActionsFragment

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class VideoMetadataJson(): RealmObject(), Parcelable {

    @SerializedName("status_id")
    @PrimaryKey
    var status_id: String? = null
    @Expose
    @SerializedName("source_url")
    var source_url: String? = null
    @Expose
    @SerializedName("thumbnail_url")
    var thumbnail_url: String? = null
    @Expose
    @SerializedName("video_id")
    var video_id: String? = null
    @Expose
    @SerializedName("signature")
    var signature: String? = null
    @Expose
    @SerializedName("width")
    var width: Int = 0
    @Expose
    @SerializedName("title")
    var title: String? = null
    @Expose
    @SerializedName("description")
    var description: String? = null
    @Expose
    @SerializedName("owner")
    var owner: Owner? = null
    @Expose
    @SerializedName("duration")
    var duration: Int = 0
    @Expose
    @SerializedName("height")
    var height: Int = 0
    @Expose
    @SerializedName("language")
    var language: String? = null
    /**
     * This property has no initializer. The init block gives it an empty RealmList, so it is never
     * null.
     */
    @Expose
    @SerializedName("video_locations")
    var video_locations: RealmList<VideoLocation>

    /**
     * Fields are read in exactly the order writeToParcel writes them; any mismatch puts values
     * into the wrong properties. A null list from readRealmList becomes an empty RealmList.
     */
    protected constructor(parcel: Parcel) : this() {
        description = parcel.readString()
        duration = parcel.readInt()
        height = parcel.readInt()
        language = parcel.readString()
        owner = parcel.readParcelable(Owner::class.java.classLoader)
        signature = parcel.readString()
        source_url = parcel.readString()
        thumbnail_url = parcel.readString()
        title = parcel.readString()
        status_id = parcel.readString()
        video_locations = parcel.readRealmList(VideoLocation::class.java) ?: RealmList()
        width = parcel.readInt()
        video_id = parcel.readString()
    }


    init {
        video_locations = RealmList()
    }

    /**
     * When videoAttr is null, width, height and duration keep their current values. The duration
     * comes in milliseconds and is cut to whole seconds, so 90500 becomes 90.
     */
    fun createData(uuid: String, t: String, d: String, videoAttr: ActionsFragment.VideoAttributes?){
        title = t
        description = d
        status_id = uuid
        videoAttr?.let{
            width = it.width
            height = it.height
            duration = (videoAttr.duration/1000L).toInt()
        }
    }

    override fun toString(): String {
        // A plain Gson instance ignores @Expose, so status_id also appears in this output.
        return Gson().toJson(this).toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeInt(duration)
        parcel.writeInt(height)
        parcel.writeString(language)
        parcel.writeParcelable(owner, flags)
        parcel.writeString(signature)
        parcel.writeString(source_url)
        parcel.writeString(thumbnail_url)
        parcel.writeString(title)
        parcel.writeString(status_id)
        parcel.writeRealmList(video_locations, VideoLocation::class.java)
        parcel.writeInt(width)
        parcel.writeString(video_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR so that Android can rebuild instances from a Parcel
     * through the protected constructor.
     */
    companion object CREATOR : Parcelable.Creator<VideoMetadataJson> {
        override fun createFromParcel(parcel: Parcel): VideoMetadataJson {
            return VideoMetadataJson(parcel)
        }

        override fun newArray(size: Int): Array<VideoMetadataJson?> {
            return arrayOfNulls(size)
        }
    }

}
