/*
 * Holds one order record that Gson fills from JSON by the serialized names, and that can also be
 * passed through an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order and format, because a parcel carries no field names. Each nullable
 * Float goes out as an int flag, then the value only when the flag is 1. The line items go out as
 * a count followed by each item's own parcel form. The display getters choose between the timezone
 * and no-timezone date strings according to AppConfigManager.includeTimezone().
 */
package com.renlenor.mybuilder.features.pulse.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.extensions.toRoundString
import com.renlenor.mybuilder.extensions.toSymbol
import com.renlenor.mybuilder.utils.DateUtil

/**
 * currencyCode, shippingAddress1, shippingState, shippingCountry and orderDetails are non-null and
 * have no defaults, so code that builds an order must supply them. createFromParcel asserts the
 * four strings with !!, so a parcel holding null in any of them throws a NullPointerException.
 */
data class PulseOrder(
    @SerializedName("orderID")
    @Expose
    val orderId: String? = null,

    @SerializedName("orderDate")
    @Expose
    val orderDate: String? = null,

    @SerializedName("orderDateNoTZ")
    @Expose
    val orderDateNoTZ: String? = null,

    @SerializedName("autoshipCancelDate")
    @Expose
    val autoshipCancelDate: String? = null,

    @SerializedName("autoshipCancelDateNoTZ")
    @Expose
    val autoshipCancelDateNoTZ: String? = null,

    @SerializedName("lastAutoshipDate")
    @Expose
    val lastAutoshipDate: String? = null,

    @SerializedName("nextAutoshipDate")
    @Expose
    val nextAutoshipDate: String? = null,

    @SerializedName("nextAutoshipDateNoTZ")
    @Expose
    val nextAutoshipDateNoTZ: String? = null,

    @SerializedName("estimatedSubTotalAmount")
    @Expose
    val estimatedSubTotalAmount: Float? = null,

    @SerializedName("subTotalAmount")
    @Expose
    val subTotalAmount: Float? = null,

    @SerializedName("taxAmount")
    @Expose
    val taxAmount: Float? = null,

    @SerializedName("shippingAmount")
    @Expose
    val shippingAmount: Float? = null,

    @SerializedName("qv")
    @Expose
    val qv: Float? = null,

    @SerializedName("cv")
    @Expose
    val cv: Float? = null,

    @SerializedName("sv")
    @Expose
    val sv: Float? = null,

    @SerializedName("currencyCode")
    @Expose
    val currencyCode: String,

    @SerializedName("shippingName1")
    @Expose
    val shippingName1: String?,

    @SerializedName("shippingAddress1")
    @Expose
    val shippingAddress1: String,

    @SerializedName("shippingCity")
    @Expose
    val shippingCity: String? = null,

    @SerializedName("shippingState")
    @Expose
    val shippingState: String,

    @SerializedName("shippingZip")
    @Expose
    val shippingZip: String? = null,

    @SerializedName("shippingCountry")
    @Expose
    val shippingCountry: String,

    @SerializedName("carrier")
    @Expose
    val carrier: String? = null,

    @SerializedName("orderDetails")
    @Expose
    val orderDetails: List<PulseOrderDetails>,

    @SerializedName("bv")
    @Expose
    val bv: Float? = null,

    @SerializedName("ibv")
    @Expose
    val ibv: Float? = null,

    @SerializedName("orderStatus")
    @Expose
    val orderStatus: String? = null,

    @SerializedName("orderSourceDescription")
    @Expose
    val orderSourceDescription: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PulseOrder> = object : Parcelable.Creator<PulseOrder> {
            // Reads are positional and mirror writeToParcel. For example, a null taxAmount was
            // written as a single 0, so the read gives null without taking a float. A taxAmount of
            // 12.5 was written as 1 then 12.5, so both values are read.
            override fun createFromParcel(parcel: Parcel): PulseOrder {
                return PulseOrder(
                    orderId = parcel.readString(),
                    orderDate = parcel.readString(),
                    orderDateNoTZ = parcel.readString(),
                    autoshipCancelDate = parcel.readString(),
                    autoshipCancelDateNoTZ = parcel.readString(),
                    lastAutoshipDate = parcel.readString(),
                    nextAutoshipDate = parcel.readString(),
                    nextAutoshipDateNoTZ = parcel.readString(),
                    estimatedSubTotalAmount = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    subTotalAmount = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    taxAmount = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    shippingAmount = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    qv = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    cv = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    sv = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    currencyCode = parcel.readString()!!,
                    shippingName1 = parcel.readString(),
                    shippingAddress1 = parcel.readString()!!,
                    shippingCity = parcel.readString(),
                    shippingState = parcel.readString()!!,
                    shippingZip = parcel.readString(),
                    shippingCountry = parcel.readString()!!,
                    carrier = parcel.readString(),
                    orderDetails = ArrayList<PulseOrderDetails>().apply {
                        // The count comes first, and each detail is read by its own CREATOR. If
                        // that CREATOR reads more or fewer values than
                        // PulseOrderDetails.writeToParcel wrote, the bv flag and every field after
                        // it are read from the wrong position.
                        repeat(parcel.readInt()) {
                            add(PulseOrderDetails.CREATOR.createFromParcel(parcel))
                        }
                    },
                    bv = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    ibv = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    orderStatus = parcel.readString(),
                    orderSourceDescription = parcel.readString(),
                )
            }

            // The returned array is filled with nulls of the requested size, and callers fill the
            // slots.
            override fun newArray(size: Int): Array<PulseOrder?> {
                return arrayOfNulls(size)
            }
        }
    }

    // The full date conversion of orderDate is used when timezones are enabled, or when
    // orderDateNoTZ is absent. Otherwise the date-only conversion of orderDateNoTZ is used. For
    // example, with timezones off and both strings present, orderDateNoTZ is the one shown.
    val orderDateForDisplay: String?
        get() = if (AppConfigManager.includeTimezone() || orderDateNoTZ == null) {
            DateUtil.convertToPulseDate(orderDate)
        } else {
            DateUtil.convertToPulseJustDate(orderDateNoTZ)
        }

    // This follows the same selection rule as orderDateForDisplay, using nextAutoshipDate and
    // nextAutoshipDateNoTZ, but the property type is a non-null String.
    val nextAutoshipDateForDisplay: String
        get() = if (AppConfigManager.includeTimezone() || nextAutoshipDateNoTZ == null) {
            DateUtil.convertToPulseDate(nextAutoshipDate)
        } else {
            DateUtil.convertToPulseJustDate(nextAutoshipDateNoTZ)
        }

    // This uses the same rule for the cancel date, so the timezone-free string is shown only when
    // the setting is off and that string exists.
    val autoshipCancelDateForDisplay: String
        get() = if (AppConfigManager.includeTimezone() || autoshipCancelDateNoTZ == null) {
            DateUtil.convertToPulseDate(autoshipCancelDate)
        } else {
            DateUtil.convertToPulseJustDate(autoshipCancelDateNoTZ)
        }

    // The estimated subtotal, else the subtotal, after the currency's symbol; empty with neither.
    val subtotalForDisplay: String
        get() = (estimatedSubTotalAmount?.toRoundString() ?: subTotalAmount?.toRoundString())?.let { currencyCode.toSymbol() + it } ?: ""

    // Returning 0 declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The field order here is the wire format that createFromParcel reads back, so adding,
    // removing or reordering a field means changing both methods together.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeString(orderDate)
        dest.writeString(orderDateNoTZ)
        dest.writeString(autoshipCancelDate)
        dest.writeString(autoshipCancelDateNoTZ)
        dest.writeString(lastAutoshipDate)
        dest.writeString(nextAutoshipDate)
        dest.writeString(nextAutoshipDateNoTZ)
        // A 1 flag followed by the float marks a present value, and a lone 0 marks null. This lets
        // a null be told apart from 0.0f when the order is read back.
        estimatedSubTotalAmount?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: run {
            dest.writeInt(0)
        }
        subTotalAmount?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: run {
            dest.writeInt(0)
        }
        taxAmount?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: run {
            dest.writeInt(0)
        }
        shippingAmount?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: run {
            dest.writeInt(0)
        }
        qv?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: run {
            dest.writeInt(0)
        }
        cv?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: run {
            dest.writeInt(0)
        }
        sv?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: run {
            dest.writeInt(0)
        }
        // These strings are written even when null. Only currencyCode, shippingAddress1,
        // shippingState and shippingCountry are asserted non-null on read.
        dest.writeString(currencyCode)
        dest.writeString(shippingName1)
        dest.writeString(shippingAddress1)
        dest.writeString(shippingCity)
        dest.writeString(shippingState)
        dest.writeString(shippingZip)
        dest.writeString(shippingCountry)
        dest.writeString(carrier)
        // The size is written first, so the reader knows how many detail records to consume before
        // it reaches bv.
        dest.writeInt(orderDetails.size)
        for (orderDetail in orderDetails) {
            // The flags value is passed through to each detail unchanged.
            orderDetail.writeToParcel(dest, flags)
        }
        // bv and ibv come after the details in the wire format, not with the other amounts, and
        // createFromParcel reads them in that same place.
        bv?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: run {
            dest.writeInt(0)
        }
        ibv?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: run {
            dest.writeInt(0)
        }
        // The last two strings close the record. Anything a caller writes to the same parcel
        // afterwards begins directly after orderSourceDescription.
        dest.writeString(orderStatus)
        dest.writeString(orderSourceDescription)
    }
}
