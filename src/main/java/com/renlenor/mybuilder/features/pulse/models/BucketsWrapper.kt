/*
 * Gson reads one list of tasks for each bucket type from JSON, and a "subscription" key fills the
 * same list as "autoship". toBucketList then turns these lists into Bucket objects in a fixed
 * order.
 */
package com.renlenor.mybuilder.features.pulse.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BucketsWrapper(
        @SerializedName("includeTimeZone")
        @Expose
        val includeTimeZone: Boolean,

        @SerializedName(alternate = ["subscription"], value = "autoship")
        @Expose
        val autoship: MutableList<BucketItem>?,

        @SerializedName("firstorder")
        @Expose
        val firstorder: MutableList<BucketItem>?,

        @SerializedName("active")
        @Expose
        val active: MutableList<BucketItem>?,

        @SerializedName("inactive")
        @Expose
        val inactive: MutableList<BucketItem>?,

        @SerializedName("completed")
        @Expose
        val completed: MutableList<BucketItem>?) {


    /**
     * Always returns five buckets in the order autoship, first order, active, inactive, completed.
     * A missing list becomes an empty bucket, so callers can find a bucket by its position.
     */
    fun toBucketList(): List<Bucket>? {
        val array = ArrayList<Bucket>()

        array.add(Bucket(autoship ?: ArrayList()))
        array.add(Bucket(firstorder ?: ArrayList()))
        array.add(Bucket(active ?: ArrayList()))
        array.add(Bucket(inactive ?: ArrayList()))
        array.add(Bucket(completed ?: ArrayList()))

        return array
    }
}
