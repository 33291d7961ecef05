/*
 * Holds the video's details and its call-to-action list, read and written with Gson under the
 * names the service uses. The same object can pass between components as a Parcelable.
 */
package com.renlenor.mybuilder.features.add_video.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.renlenor.mybuilder.features.add_video.ActionsFragment

/** What the video service keeps of a video: its details and its calls to action. */
class MetadataJson(
    @SerializedName("video") var video: VideoMetadataJson? = null,
    @SerializedName("call_to_actions") var callToActions: List<ActionsFragment.CallToAction>? = null
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them. A list written as null comes
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(VideoMetadataJson::class.java.classLoader),
        parcel.createTypedArrayList(ActionsFragment.CallToAction.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(video, flags)
        parcel.writeTypedList(callToActions)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<MetadataJson> {
        override fun createFromParcel(parcel: Parcel) = MetadataJson(parcel)
        override fun newArray(size: Int): Array<MetadataJson?> = arrayOfNulls(size)
    }
}
