/*
 * Changes only the second line of each row, and passes no click listener, so TaskAdapter makes the
 * rows unclickable.
 */
package com.renlenor.mybuilder.features.pulse.adapters

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.utils.DateUtil

/** The completed tasks, with the day each was completed; they don't open. */
class CompletedAdapter(items: MutableList<BucketItem>) : TaskAdapter(items) {

    /**
     * A completed task shows the translated label plus the completion date from DateUtil. Any
     * other task falls back to its usual description.
     */
    override fun describe(holder: TaskViewHolder, item: BucketItem): String =
        if (item.hasCompleted()) {
            LocalizationManager.translate(holder.itemView.context.getString(R.string.bucket_completed)) + ": " +
                    DateUtil.convertToPulseDate(item.status.completedDate)
        } else {
            item.getDescriptionMessage(holder.itemView.context)
        }
}
