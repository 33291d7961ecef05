/*
 * Shows pulse task buckets in a RecyclerView, one row per Bucket, where a row's index in items
 * doubles as its bucket type. The companion constants map positions to labels, titles and icons,
 * and map labels back to positions. Binding reads each Bucket for new-task counts and
 * descriptions. A row click stamps the label onto the bucket before passing it to the callback.
 * updateItem and addToCompleted change buckets in place by index.
 */
package com.renlenor.mybuilder.features.pulse.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ListItemBucketBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.pulse.models.Bucket
import com.renlenor.mybuilder.features.pulse.models.BucketItem

/**
 * items must hold the buckets in the order of the position constants (autoship 0, first order 1,
 * active 2, inactive 3, completed 4), since every lookup indexes it by those numbers.
 */
class BucketsAdapter(
    var items: List<Bucket>,
    val bucketClick: (bucket: Bucket) -> Unit
) : RecyclerView.Adapter<BucketsAdapter.BucketsViewHolder>() {

    class BucketsViewHolder(val binding: ListItemBucketBinding) : RecyclerView.ViewHolder(binding.root)


    // UPDATE A TASK IN ITS BUCKET AND REFRESH THAT ROW
    fun updateItem(task: BucketItem) {
        /**
         * The task's bucketType picks the row, and "subscription" maps to the autoship row, so it
         * updates items[0]; the value from Bucket.updateItem is only checked against -1 before the
         * row is refreshed.
         */
        val position = items[getPositionfromLabel(task.bucketType)].updateItem(task)
        if (position > -1) {
            notifyItemChanged(getPositionfromLabel(task.bucketType))
        }
    }


    // ADD TO COMPLETED
    fun addToCompleted(task: BucketItem) {
        // Appends straight to the completed bucket at index 4 and makes no notify call, so the row
        // shows the change only on its next bind.
        items[COMPLETED].items.add(task)
    }


    // INITIAL BINDING
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BucketsViewHolder {
        val binding = ListItemBucketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BucketsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BucketsViewHolder, position: Int) {
        val bucket = items[position]
        holder.binding.tvLabel.text = LocalizationManager.translate(holder.itemView.context.getString(getTitleFromPosition(position)))

        holder.binding.ivIcon.setImageResource(getIconFromPosition(position))
        holder.binding.ivIcon.setBackgroundResource(R.drawable.circle_white)
        // The icon background is the theme accent at alpha 25 of 255, roughly a tenth opaque,
        // giving a faint tinted circle.
        holder.binding.ivIcon.backgroundTintList = ColorStateList.valueOf(ColorUtils.setAlphaComponent(Color.parseColor(ThemeManager.ACCENT_COLOR()), 25))


        // Only the autoship and first-order rows show a badge and description; every other row
        // hides both, so a recycled holder does not keep views from an earlier row.
        when (position) {
            FIRSTORDER, AUTOSHIP -> {
                val newTasks = bucket.getNewTasks()

                // NOTIFICATION COUNT
                if (newTasks > 0) {
                    // The badge caps at two characters: 12 new tasks show "9+", 3 show "3".
                    if (newTasks > 9) {
                        holder.binding.tvNotification.text = "9+"
                    } else {
                        holder.binding.tvNotification.text = newTasks.toString()
                    }
                    holder.binding.tvNotification.show()
                } else {
                    holder.binding.tvNotification.gone()
                }


                // BUCKET DESCRIPTION
                if (bucket.items.isNotEmpty()) {
                    holder.binding.tvDescription.show()
                    holder.binding.tvDescription.text = bucket.getBucketDescription()
                } else {
                    holder.binding.tvDescription.gone()
                }
            }
            else -> {
                holder.binding.tvNotification.gone()
                holder.binding.tvDescription.gone()
            }
        }


        // ROW CLICK
        holder.binding.rlContainer.setOnClickListener {
            // The label is set right before the callback so the receiver can tell which bucket was
            // tapped; position 5 would be labelled "autoship", not "subscription".
            bucket.bucketLabel = getLabelFromPosition(position)
            bucketClick.invoke(bucket)
        }
    }

    override fun getItemCount() = items.size


    // INITIAL TITLE CHECK
    private fun getTitleFromPosition(position: Int) = getTitleFromLabel(getLabelFromPosition(position))

    fun getIconFromPosition(position: Int): Int {
        return when (position) {
            FIRSTORDER -> R.drawable.ic_pulse_firstorder
            ACTIVE -> R.drawable.ic_pulse_active
            INACTIVE -> R.drawable.ic_pulse_inactive
            COMPLETED -> R.drawable.ic_pulse_complete
            AUTOSHIP, SUBSCRIPTION -> R.drawable.ic_pulse_autoship
            else -> 0
        }
    }

    companion object {
        const val TYPE_FIRSTORDER = "firstorder"
        const val FIRSTORDER = 1

        const val TYPE_AUTOSHIP = "autoship"
        const val AUTOSHIP = 0

        const val TYPE_SUBSCRIPTION = "subscription"
        const val SUBSCRIPTION = 5

        const val TYPE_INACTIVE = "inactive"
        const val INACTIVE = 3

        const val TYPE_ACTIVE = "active"
        const val ACTIVE = 2

        const val TYPE_COMPLETED = "completed"
        const val COMPLETED = 4

        // GET BUCKET LABEL FROM POSITION
        fun getLabelFromPosition(position: Int) =
            when (position) {
                // Subscription's position 5 maps back to the autoship label, so a
                // position-to-label-to-position round trip ends at 0; unknown positions give an
                // empty string.
                FIRSTORDER -> TYPE_FIRSTORDER
                AUTOSHIP, SUBSCRIPTION -> TYPE_AUTOSHIP
                ACTIVE -> TYPE_ACTIVE
                INACTIVE -> TYPE_INACTIVE
                COMPLETED -> TYPE_COMPLETED
                else -> ""
            }

        // GET POSITION FROM LABEL
        fun getPositionfromLabel(label: String) =
            when (label) {
                // Both autoship and subscription labels resolve to position 0, and any unknown
                // label gives -1.
                TYPE_FIRSTORDER -> FIRSTORDER
                TYPE_AUTOSHIP, TYPE_SUBSCRIPTION -> AUTOSHIP
                TYPE_ACTIVE -> ACTIVE
                TYPE_INACTIVE -> INACTIVE
                TYPE_COMPLETED -> COMPLETED
                else -> -1
            }

        // RETURN BUCKET TITLE FROM LABEL
        fun getTitleFromLabel(label: String) =
            when (label) {
                // Returns a string resource id, or 0 for an unknown label; onBindViewHolder
                // resolves it and runs the text through LocalizationManager.translate.
                TYPE_FIRSTORDER -> R.string.bucket_firstorder
                TYPE_AUTOSHIP, TYPE_SUBSCRIPTION -> R.string.bucket_autoship
                TYPE_ACTIVE -> R.string.bucket_active
                TYPE_INACTIVE -> R.string.bucket_inactive
                TYPE_COMPLETED -> R.string.bucket_completed
                else -> 0
            }
    }
}
