/*
 * Parcels a sample's three drip campaigns. Each slot is written as a presence flag and, when
 * present, its id and title.
 */
package com.renlenor.mybuilder.features.samples.data

import android.os.Parcel
import android.os.Parcelable

/** The drip campaigns that a sample starts for its recipient: when ordered, shipped and delivered. */
class AssociatedDrips(var ordered: Drip? = null, var shipped: Drip? = null, var delivered: Drip? = null) : Parcelable {
    class Drip(var id: String? = null, var title: String? = null)

    override fun writeToParcel(out: Parcel, flags: Int) {
        listOf(ordered, shipped, delivered).forEach {
            // Slots go in the order ordered, shipped, delivered. createFromParcel reads them back
            // in that same order, because Kotlin evaluates arguments left to right.
            out.writeInt(if (it == null) 0 else 1)
            if (it != null) {
                out.writeString(it.id)
                out.writeString(it.title)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AssociatedDrips> {
        private fun readDrip(p: Parcel) = if (p.readInt() == 0) null else Drip(p.readString(), p.readString())

        override fun createFromParcel(p: Parcel) = AssociatedDrips(readDrip(p), readDrip(p), readDrip(p))

        override fun newArray(size: Int) = arrayOfNulls<AssociatedDrips>(size)
    }
}
