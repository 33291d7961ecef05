/*
 * Holds a feed message as parsed from JSON and carries it between screens as a Parcelable.
 * isLivestream is what the feed checks to mark a row and to open its details.
 */
package com.renlenor.mybuilder.features.news_feed.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A message of the news feed, as the API sends it; a livestream's message leads to its details. */
class Message(
    val id: Long,
    val title: String?,
    val description: String?,
    val type: String?,
    @SerializedName("image_url") val imageUrl: String?,
    /** Seconds since the epoch. */
    @SerializedName("created_at") val createdAt: Long
) : Parcelable {
    val isLivestream get() = type == TYPE_LIVESTREAM

    /**
     * Reads the fields in the order writeToParcel writes them: a long, four strings, then a long.
     * Changing one side without the other shifts every later field.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(type)
        parcel.writeString(imageUrl)
        parcel.writeLong(createdAt)
    }

    override fun describeContents() = 0

    companion object {
        const val TYPE_LIVESTREAM = "livestream"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Message> {
            override fun createFromParcel(parcel: Parcel) = Message(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Message>(size)
        }
    }
}
