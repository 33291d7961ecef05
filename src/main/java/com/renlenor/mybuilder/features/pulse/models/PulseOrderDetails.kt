/*
 * Implements Parcelable by hand. writeToParcel and CREATOR.createFromParcel must handle the fields
 * in the same order with matching methods, or every later field is read shifted. The nullable
 * Floats go through writeValue and readValue, which keep null. The non-null quantity uses
 * writeFloat and readFloat.
 */
package com.renlenor.mybuilder.features.pulse.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One line of a PulseOrder: a product, its quantity, price and volumes. */
data class PulseOrderDetails(
    @SerializedName("productTitle")
    @Expose
    val productTitle: String? = null,

    @SerializedName("productImage")
    @Expose
    val productImage: String? = null,

    @SerializedName("quantity")
    @Expose
    val quantity: Float = 0f,

    @SerializedName("estimatedUnitPrice")
    @Expose
    val estimatedUnitPrice: Float? = null,

    @SerializedName("qv")
    @Expose
    val qv: Float? = null,

    @SerializedName("estimatedQv")
    @Expose
    val estimatedQv: Float? = null,

    @SerializedName("cv")
    @Expose
    val cv: Float? = null,

    @SerializedName("estimatedCv")
    @Expose
    val estimatedCv: Float? = null,
) : Parcelable {

    /**
     * No special objects such as file descriptors are in the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productTitle)
        dest.writeString(productImage)
        dest.writeFloat(quantity)
        // writeValue stores a type tag before the value, so a null price is read back as null
        // rather than 0.
        dest.writeValue(estimatedUnitPrice)
        dest.writeValue(qv)
        dest.writeValue(estimatedQv)
        dest.writeValue(cv)
        dest.writeValue(estimatedCv)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PulseOrderDetails> = object : Parcelable.Creator<PulseOrderDetails> {
            override fun createFromParcel(parcel: Parcel): PulseOrderDetails {
                // This is the class loader handed to each readValue call, whose results are cast
                // to Float?.
                val loader = Float::class.java.classLoader
                return PulseOrderDetails(
                    productTitle = parcel.readString(),
                    productImage = parcel.readString(),
                    quantity = parcel.readFloat(),
                    estimatedUnitPrice = parcel.readValue(loader) as Float?,
                    qv = parcel.readValue(loader) as Float?,
                    estimatedQv = parcel.readValue(loader) as Float?,
                    cv = parcel.readValue(loader) as Float?,
                    estimatedCv = parcel.readValue(loader) as Float?,
                )
            }

            // Called when Parcel reads arrays of this type; the entries start as null and are
            // filled in afterwards.
            override fun newArray(size: Int): Array<PulseOrderDetails?> = arrayOfNulls(size)
        }
    }
}
