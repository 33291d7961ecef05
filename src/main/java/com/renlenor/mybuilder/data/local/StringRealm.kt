/*
 * Wraps one nullable string as a Realm object that can also be written to a Parcel. Equality and
 * hash use only value, so two objects with the same text count as equal, and a null value prints
 * as an empty string.
 */
package com.renlenor.mybuilder.data.local

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

/** A string kept in Realm, as the tags and market ids of an asset are. */
open class StringRealm(var value: String? = null) : RealmObject(), Parcelable {

    override fun toString(): String = value ?: ""

    override fun equals(other: Any?) = other is StringRealm && other.value == value

    override fun hashCode() = value?.hashCode() ?: 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(value)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringRealm> = object : Parcelable.Creator<StringRealm> {
            // The parcel carries only value, so the object is rebuilt unmanaged from that one
            // string.
            override fun createFromParcel(source: Parcel) = StringRealm(source.readString())
            override fun newArray(size: Int): Array<StringRealm?> = arrayOfNulls(size)
        }
    }
}
