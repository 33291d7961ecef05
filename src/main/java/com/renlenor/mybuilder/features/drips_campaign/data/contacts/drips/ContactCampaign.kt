/*
 * Holds a drip campaign that a contact is on and makes it Parcelable. The whole object is written
 * as one Gson JSON string and read back with Gson. The parcel form therefore follows the JSON
 * names, such as drip_id, rather than a field-by-field layout.
 */
package com.renlenor.mybuilder.features.drips_campaign.data.contacts.drips

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.renlenor.mybuilder.features.samples.data.AssociatedDrips

/** A drip campaign that a contact is on: the drip's id and the drip itself. */
class ContactCampaign(@SerializedName("drip_id") val dripId: String? = null, val drip: AssociatedDrips.Drip = AssociatedDrips.Drip()) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ContactCampaign> {
        override fun createFromParcel(source: Parcel): ContactCampaign = Gson().fromJson(source.readString(), ContactCampaign::class.java)

        override fun newArray(size: Int) = arrayOfNulls<ContactCampaign>(size)
    }
}
