/*
 * Holds the state of one task, read from JSON by Gson and passed between Android components as a
 * Parcelable. Some fields are var, so callers can change newTag, the follow-up and sent dates, and
 * completion in place. Booleans go into the parcel as the ints 1 or 0 and strings as strings, in
 * declaration order. CREATOR reads them back in that same order, so adding or moving a field means
 * changing both. Dates stay as strings and are not parsed here.
 */
package com.renlenor.mybuilder.features.pulse.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulseStatus(
        @SerializedName("taskID")
        @Expose
        val taskID: String,
        @SerializedName("newTag")
        @Expose
        var newTag: Boolean,
        @SerializedName("followupLaterDate")
        @Expose
        var followupLaterDate: String,
        @SerializedName("messageSentDate")
        @Expose
        var messageSentDate: String? = null,
        @SerializedName("cancelled")
        @Expose
        val cancelled: Boolean = false,
        @SerializedName("autoshipCancelDate")
        @Expose
        val autoshipCancelDate: String? = null,
        @SerializedName("autoshipCancelDateNoTZ")
        @Expose
        val autoshipCancelDateNoTZ: String? = null,
        @SerializedName("completed")
        @Expose
        var completed: Boolean,
        @SerializedName("completedDate")
        @Expose
        var completedDate: String? = null,
        @SerializedName("bucketType")
        @Expose
        val bucketType: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(taskID)
        // true is written as 1 and false as 0. The reader treats any nonzero value as true.
        out.writeInt(if (newTag) 1 else 0)
        out.writeString(followupLaterDate)
        out.writeString(messageSentDate)
        out.writeInt(if (cancelled) 1 else 0)
        out.writeString(autoshipCancelDate)
        out.writeString(autoshipCancelDateNoTZ)
        out.writeInt(if (completed) 1 else 0)
        out.writeString(completedDate)
        out.writeString(bucketType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<PulseStatus> = object : Parcelable.Creator<PulseStatus> {
            // Reads must follow the write order exactly. taskID, followupLaterDate and bucketType
            // fall back to "" if null was written, while the nullable date fields stay null.
            override fun createFromParcel(parcel: Parcel): PulseStatus {
                return PulseStatus(
                        parcel.readString() ?: "",
                        parcel.readInt() != 0,
                        parcel.readString() ?: "",
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString() ?: ""
                )
            }

            override fun newArray(size: Int): Array<PulseStatus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
