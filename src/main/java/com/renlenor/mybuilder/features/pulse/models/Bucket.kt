/*
 * Groups BucketItem tasks under a text label that the is-checks test, and writes them to and reads
 * them from a Parcel. updateItem swaps in a task with the same taskId at its old position and
 * reports where it went.
 */
package com.renlenor.mybuilder.features.pulse.models

import android.os.Parcel
import android.os.Parcelable

data class Bucket(
    var items: MutableList<BucketItem>
) : Parcelable {
    // Falls back to the first item's bucket type while no label has been set
    var bucketLabel: String = ""
        get() = if (items.isNotEmpty() && field.isEmpty()) items[0].bucketType else field

    fun getBucketDescription(): String {
        // For items whose customers are named Ann and Bo this gives "Ann, Bo".
        return if (items.isEmpty()) "" else items.map { it.customer.name }.joinToString(", ")
    }

    /**
     * The checks compare exact lowercase strings, so a label differing only in case matches none
     * of them.
     */
    fun isAutoship() = bucketLabel == "autoship"

    fun isActive() = bucketLabel == "active"

    fun isFirstOrder() = bucketLabel == "firstorder"

    fun isInactive() = bucketLabel == "inactive"

    fun isCompleted() = bucketLabel == "completed"

    fun getNewTasks(): Int {
        return items.count { it.status.newTag }
    }

    /**
     * Returns the replaced position, or -1 when no item has that taskId, so the caller knows which
     * row to refresh.
     */
    fun updateItem(item: BucketItem): Int {
        val index = items.indexOfFirst { it.taskId == item.taskId }
        if (index > -1) {
            items.removeAt(index)
            items.add(index, item)
        }
        return index
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the count and the items are written, so a recreated Bucket has no stored label and
        // reports the first item's bucketType.
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Bucket> {
        override fun createFromParcel(parcel: Parcel): Bucket {
            // Reads the count written by writeToParcel, then that many items in the same order.
            val size = parcel.readInt()
            val list = ArrayList<BucketItem>(size)
            for (i in 0 until size) {
                list.add(BucketItem.CREATOR.createFromParcel(parcel))
            }
            return Bucket(list)
        }

        override fun newArray(size: Int): Array<Bucket?> {
            return arrayOfNulls(size)
        }
    }
}
