/*
 * Groups active tasks under sticky headers by the month of their last order. getHeaderId and
 * onBindHeaderViewHolder both go through lastOrderMonth, so rows in the same year and month share
 * one header. Every row without a usable date gets id -1 and an empty header. Calendar.MONTH
 * counts from zero, hence the +1 in the id.
 */
package com.renlenor.mybuilder.features.pulse.adapters

import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.utils.Utils
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The active customers' tasks, under a header per month of their last order. */
class ActiveAdapter(
    items: MutableList<BucketItem>,
    onTaskClick: ItemClickListener.OnOneClickListener<BucketItem>,
    onChange: () -> Unit
) : TaskAdapter(items, onTaskClick, onChange), StickyRecyclerHeadersAdapter<TaskAdapter.HeaderViewHolder> {

    /**
     * Any exception from Utils.toCalendar becomes null, which is treated the same as no date.
     */
    private fun lastOrderMonth(position: Int): Calendar? =
        try { Utils.toCalendar(items[position].lastOrderDate) } catch (e: Exception) { null }

    /** yyyymm of the last order, e.g. 202612; -1 when it has no date. */
    override fun getHeaderId(position: Int): Long =
        lastOrderMonth(position)?.let { it[Calendar.YEAR] * 100L + it[Calendar.MONTH] + 1 } ?: -1

    override fun onBindHeaderViewHolder(holder: TaskAdapter.HeaderViewHolder, position: Int) {
        holder.binding.tvHeader.text = lastOrderMonth(position)?.let {
            // Uses the default locale, e.g. "December 2026".
            SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(it.time)
        } ?: ""
    }
}

