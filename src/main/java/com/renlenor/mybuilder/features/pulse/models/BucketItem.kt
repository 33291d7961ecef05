/*
 * Holds one Pulse task that Gson reads from JSON and sorts by its bucketType string, such as
 * "autoship", "firstorder", "active" or "inactive". The type tests feed getDescriptionMessage and
 * getMessageContentType, which build text from status, orders and the last order date. The item
 * also goes into a Parcel field by field, and createFromParcel must read the fields back in
 * exactly the order that writeToParcel writes them.
 */
package com.renlenor.mybuilder.features.pulse.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.utils.DateUtil
import com.renlenor.mybuilder.utils.Utils
import java.util.Calendar
import java.util.concurrent.TimeUnit

data class BucketItem(

        @SerializedName("taskID")
        @Expose
        val taskId: String,

        @SerializedName("distributorID")
        @Expose
        val distributorId: String,

        @SerializedName("customer")
        @Expose
        val customer: PulseCustomer,

        @SerializedName("lastOrderDate")
        @Expose
        val lastOrderDate: String,

        @SerializedName("lastOrderDateNoTZ")
        @Expose
        var lastOrderDateNoTZ: String?,

        @SerializedName("bucketType")
        @Expose
        var bucketType: String,

        @SerializedName("orders")
        @Expose
        val orders: List<PulseOrder>,

        @SerializedName("status")
        @Expose
        val status: PulseStatus,

        var toRemove: Boolean = false
) : Parcelable {

    /** The date that the task lists sort by: the last order's. */
    val date: String
        get() = lastOrderDate

    val isFirstOrder: Boolean
        get() = bucketType == "firstorder"

    val isAutoship: Boolean
        get() {
            // "subscription" counts as autoship here, but hasUpcomingAutoship matches only
            // "autoship" and getMessageContentType has no case for it, so a subscription item gets
            // "" as its content type.
            return bucketType == "autoship" || bucketType == "subscription"
        }

    fun hasUpcomingAutoship(): Boolean = bucketType == "autoship"

    /**
     * Reads the status flag whatever the bucket type is.
     */
    fun hasCanceledAutoship(): Boolean = status.cancelled

    val isInactive: Boolean
        get() = bucketType == "inactive"

    val isActive: Boolean
        get() = bucketType == "active"

    /**
     * This check and the two after it are true only when the matching status date string is
     * neither null nor empty.
     */
    fun hasFollowUp(): Boolean = !status.followupLaterDate.isNullOrEmpty()

    fun sentMessage(): Boolean = !status.messageSentDate.isNullOrEmpty()

    fun hasCompleted(): Boolean = !status.completedDate.isNullOrEmpty()

    val isOverdue: Boolean
        get() {
            var isOverdue = false
            // If Utils.toCalendar or the comparison throws, the trace is printed and the item
            // counts as not overdue.
            try {
                val followUpDate = Utils.toCalendar(status.followupLaterDate)
                isOverdue = followUpDate.timeInMillis < System.currentTimeMillis()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return isOverdue
        }

    fun lastOrderDays(): Int {
        if (lastOrderDate == null) return 0
        val orderDateTime = Utils.toCalendar(lastOrderDate)
        // Gives whole days, rounded down: an order placed 36 hours ago gives 1, and a date in the
        // future gives a negative count.
        return TimeUnit.MILLISECONDS.toDays(Calendar.getInstance().timeInMillis - orderDateTime.timeInMillis).toInt()
    }


    /**
     * Picks the text by testing autoship first, then inactive, active and first order, and returns
     * "" for any other type. The autoship branch reads orders[0], so it needs at least one order.
     * For an inactive item whose last order was 12 days ago, "DAY_COUNT" in the translated
     * template becomes "12".
     */
    fun getDescriptionMessage(ctx: Context): String {
        var message: String
        if (isAutoship) {
            message = if (status.cancelled) {
                LocalizationManager.translate(ctx.getString(R.string.tasks_shipment_canceled)) + ": " +
                        orders[0].autoshipCancelDateForDisplay
            } else {
                LocalizationManager.translate(ctx.getString(R.string.tasks_shipment_upcoming)) + ": " +
                        orders[0].nextAutoshipDateForDisplay
            }
        } else if (isInactive) {
            message = LocalizationManager.translate(ctx.getString(R.string.task_last_order))
            message = message.replace("DAY_COUNT", lastOrderDays().toString())
        } else if (isActive) {
            message = LocalizationManager.translate(ctx.getString(R.string.task_last_purchase))
            message = message.replace("DATE", lastOrderDateForDisplay!!)
        } else if (isFirstOrder) {
            message =
                    LocalizationManager.translate(ctx.getString(R.string.task_firstorder_description)) + " " + lastOrderDateForDisplay
        } else {
            message = ""
        }
        return message
    }

    /**
     * Uses the full timestamp when the config includes the time zone or when there is no date
     * without a zone. Otherwise it shows only the date part of lastOrderDateNoTZ.
     */
    val lastOrderDateForDisplay: String?
        get() = if (AppConfigManager.includeTimezone()
                || lastOrderDateNoTZ.isNullOrEmpty()) {
            DateUtil.convertToPulseDate(lastOrderDate)
        } else {
            DateUtil.convertToPulseJustDate(lastOrderDateNoTZ)
        }

    /**
     * The autoship type splits into canceled and reminder keys according to status.cancelled.
     */
    fun getMessageContentType(): String {
        return when (bucketType) {
            "firstorder" -> "firstorder"
            "inactive" -> "inactive"
            "active" -> "active"
            "autoship" -> if (hasCanceledAutoship()) "autoship_canceled" else "autoship_reminders"
            else -> ""
        }
    }

    /**
     * The order of writes is a contract with createFromParcel. The order list is written as its
     * count followed by each order, and toRemove is written as the int 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskId)
        parcel.writeString(distributorId)
        customer.writeToParcel(parcel, flags)
        parcel.writeString(lastOrderDate)
        parcel.writeString(lastOrderDateNoTZ)
        parcel.writeString(bucketType)
        parcel.writeInt(orders.size)
        orders.forEach { order ->
            order.writeToParcel(parcel, flags)
        }
        status.writeToParcel(parcel, flags)
        parcel.writeInt(if (toRemove) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<BucketItem> {
            // The non-null strings use !! because writeToParcel wrote them from non-null fields.
            // Only lastOrderDateNoTZ may come back null.
            override fun createFromParcel(parcel: Parcel): BucketItem {
                return BucketItem(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        PulseCustomer.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        mutableListOf<PulseOrder>().apply {
                            // The count must be read before the orders, because writeToParcel
                            // writes it first.
                            val size = parcel.readInt()
                            for (i in 0 until size) {
                                add(PulseOrder.CREATOR.createFromParcel(parcel))
                            }
                        },
                        PulseStatus.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<BucketItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
