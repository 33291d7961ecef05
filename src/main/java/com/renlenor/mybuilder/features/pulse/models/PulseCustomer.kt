/*
 * Holds one customer record that Gson fills from the JSON field names in the annotations, and that
 * Android can pass between components as a Parcelable. writeToParcel writes all seven fields as
 * strings in declaration order, and CREATOR reads them back in that same order, so the two must
 * change together. toMap builds a separate flat string map with snake_case keys and a fixed
 * folders entry.
 */
package com.renlenor.mybuilder.features.pulse.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulseCustomer(
        @SerializedName("distributorID")
        @Expose
        val distributorID: String,
        @SerializedName("customerID")
        @Expose
        val customerID: String,
        @SerializedName("firstName")
        @Expose
        val firstName: String,
        @SerializedName("lastName")
        @Expose
        val lastName: String,
        @SerializedName("email")
        @Expose
        val email: String,
        @SerializedName("smsPhone")
        @Expose
        val phone: String?,
        @SerializedName("photo")
        @Expose
        val photo: String? = null
) : Parcelable {

    /**
     * Joins with one space, so an empty lastName still leaves a trailing space, e.g. "Ann ".
     */
    val name: String
        get() = "$firstName $lastName"

    /**
     * The keys differ from the JSON names. distributorID, customerID and photo are never included,
     * and phone is left out when null, so the map holds four or five entries.
     */
    fun toMap(): Map<String, String> {
        val map = HashMap<String, String>()
        map["first_name"] = firstName
        map["last_name"] = lastName
        map["email"] = email
        map["folders"] = "Pulse"
        if (phone != null) {
            map["sms_phone"] = phone
        }
        return map
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match createFromParcel. writeString accepts null, so phone and photo come back as
     * null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(distributorID)
        out.writeString(customerID)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeString(phone)
        out.writeString(photo)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<PulseCustomer> = object : Parcelable.Creator<PulseCustomer> {
            // If the parcel holds null for a required field, it becomes "" here rather than
            // failing.
            override fun createFromParcel(parcel: Parcel): PulseCustomer =
                    PulseCustomer(
                            parcel.readString() ?: "",
                            parcel.readString() ?: "",
                            parcel.readString() ?: "",
                            parcel.readString() ?: "",
                            parcel.readString() ?: "",
                            parcel.readString(),
                            parcel.readString()
                    )

            override fun newArray(size: Int): Array<PulseCustomer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
