/*
 * Holds an owner's user_id, which can be stored in Realm, read and written by Gson under
 * "user_id", and passed as a Parcelable.
 */
package com.renlenor.mybuilder.features.add_video.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/** The user of the video service who owns a video. */
open class Owner() : RealmObject(), Parcelable {
    @SerializedName("user_id")
    var user_id: String? = null

    /**
     * Reads the one string writeToParcel writes. A null id comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        user_id = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(user_id)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Owner> {
        override fun createFromParcel(parcel: Parcel) = Owner(parcel)
        override fun newArray(size: Int): Array<Owner?> = arrayOfNulls(size)
    }
}
