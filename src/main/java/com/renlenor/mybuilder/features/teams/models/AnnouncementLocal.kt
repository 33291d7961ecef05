package com.renlenor.mybuilder.features.teams.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A team announcement written on the phone, sent to the team once its media is saved. */
class AnnouncementLocal(
    val title: String = "",
    val htmlContent: String = "",
    val startDate: String = "",
    val endDate: String = "",
    val teamCode: String = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AnnouncementLocal> {
        override fun createFromParcel(source: Parcel): AnnouncementLocal = Gson().fromJson(source.readString(), AnnouncementLocal::class.java)

        override fun newArray(size: Int) = arrayOfNulls<AnnouncementLocal>(size)
    }
}
