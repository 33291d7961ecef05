/*
 * Holds the credits summary both as the API sends it and as Realm stores it.
 * AllowanceSummaryResponse wraps AllowanceSummary, whose realmObject builds the stored
 * AllowanceSummaryRealm. In doing so it uses an empty allowance for a missing any-product entry
 * and an empty list for missing products. ProductAllowance serves both shapes and also travels as
 * a Parcelable.
 */
package com.renlenor.mybuilder.features.samples.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

/** The user's sample credits (allowances) and points, as the credits summary endpoint sends them. */
class Credits {
    /** Credits for one product, or for any product: how many are left, and the points they come from. */
    open class ProductAllowance(
        @SerializedName("sample_id") var sampleId: String? = null,
        var title: String? = null,
        var credits: Int = 0,
        var used: Int = 0,
        var points: Int? = null,
        @SerializedName("points_per_credit") var pointsPerCredit: Int? = null
    ) : RealmObject(), Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(sampleId)
            out.writeString(title)
            out.writeInt(credits)
            out.writeInt(used)
            // writeValue keeps null apart from a number, so nullable points survive the parcel;
            // createFromParcel must read the fields in this same order.
            out.writeValue(points)
            out.writeValue(pointsPerCredit)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<ProductAllowance> {
            override fun createFromParcel(p: Parcel) = ProductAllowance(p.readString(), p.readString(), p.readInt(), p.readInt(),
                p.readValue(Int::class.java.classLoader) as Int?, p.readValue(Int::class.java.classLoader) as Int?)

            override fun newArray(size: Int) = arrayOfNulls<ProductAllowance>(size)
        }
    }

    /** The stored summary. */
    open class AllowanceSummaryRealm(
        var anyProduct: ProductAllowance = ProductAllowance(),
        var products: RealmList<ProductAllowance> = RealmList()
    ) : RealmObject() {
        /**
         * Points count as present only when both points and the rate are set on the any-product
         * allowance. The total adds only the credits fields: 2 any-product credits plus products
         * with 3 and 1 give 6, with used not subtracted.
         */
        fun hasPoints() = anyProduct.points != null && anyProduct.pointsPerCredit != null

        /** Every credit left, for any product and for each one. */
        val total: Int get() = anyProduct.credits + products.sumOf { it.credits }
    }

    class AllowanceSummary(
        @SerializedName("needs_login") var needsLogin: Boolean = false,
        @SerializedName("any_product") var anyProduct: ProductAllowance? = null,
        var products: List<ProductAllowance>? = null
    ) {
        fun needsLogin() = needsLogin

        /**
         * Builds a new Realm object on each access, copying products into a fresh RealmList.
         */
        val realmObject: AllowanceSummaryRealm
            get() = AllowanceSummaryRealm(anyProduct ?: ProductAllowance(), RealmList<ProductAllowance>().apply { addAll(products.orEmpty()) })
    }

    class AllowanceSummaryResponse(@SerializedName("allowance_summary") var allowanceSummary: AllowanceSummary = AllowanceSummary())
}
