package com.renlenor.mybuilder.features.localization_settings

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A language that media is published in, as the API lists it for a market. */
open class Language(@PrimaryKey var id: String = "", var title: String? = null) : RealmObject(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Language> {
        override fun createFromParcel(source: Parcel) = Language(source.readString() ?: "", source.readString())

        override fun newArray(size: Int) = arrayOfNulls<Language>(size)
    }
}
