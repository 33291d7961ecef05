/*
 * Holds one rendition's URL and format, which can be stored in Realm, read and written by Gson,
 * and passed as a Parcelable.
 */
package com.renlenor.mybuilder.features.add_video.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/** One place where the video service keeps a rendition of the video. */
open class VideoLocation() : RealmObject(), Parcelable {
    @SerializedName("video_url")
    var video_url: String? = null
    @SerializedName("video_format")
    var video_format: String? = null

    /**
     * The URL comes first and then the format, matching the order in writeToParcel; swapping one
     * side would swap the two values.
     */
    constructor(parcel: Parcel) : this() {
        video_url = parcel.readString()
        video_format = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(video_url)
        parcel.writeString(video_format)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VideoLocation> {
        override fun createFromParcel(parcel: Parcel) = VideoLocation(parcel)
        override fun newArray(size: Int): Array<VideoLocation?> = arrayOfNulls(size)
    }
}
