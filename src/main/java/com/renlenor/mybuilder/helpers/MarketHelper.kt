/*
 * Describes a market with its languages. It travels through a Parcel as one JSON string made by
 * Gson and is read back the same way in CREATOR.
 */
package com.renlenor.mybuilder.helpers

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.renlenor.mybuilder.features.localization_settings.Language

/** A market that media is published to: its id, name and flag, and the languages it has. */
class MarketHelper(
    val id: String,
    val name: String?,
    @SerializedName("flag_url") val flagUrl: String?,
    val languages: List<Language> = emptyList()
) : Parcelable {

    /**
     * The whole object, languages included, goes into the parcel as a single JSON string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    /**
     * ArrayAdapter shows items by their toString, so a market shows its name, or its id when it
     * has no name.
     */
    override fun toString() = name ?: id

    companion object CREATOR : Parcelable.Creator<MarketHelper> {
        override fun createFromParcel(source: Parcel): MarketHelper = Gson().fromJson(source.readString(), MarketHelper::class.java)

        override fun newArray(size: Int) = arrayOfNulls<MarketHelper>(size)
    }
}
