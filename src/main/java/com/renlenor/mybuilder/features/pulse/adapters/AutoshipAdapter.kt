/*
 * Splits the tasks into two sticky-header groups by hasCanceledAutoship: id 0 for upcoming and 1
 * for canceled. The header id and the title use the same test, so a row's header text always
 * matches its group.
 */
package com.renlenor.mybuilder.features.pulse.adapters

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

/** The autoship (and subscription) tasks, under an "upcoming" and a "canceled" header. */
class AutoshipAdapter(
    items: MutableList<BucketItem>,
    onTaskClick: ItemClickListener.OnOneClickListener<BucketItem>,
    onChange: () -> Unit
) : TaskAdapter(items, onTaskClick, onChange), StickyRecyclerHeadersAdapter<TaskAdapter.HeaderViewHolder> {

    override fun getHeaderId(position: Int): Long = if (items[position].hasCanceledAutoship()) 1 else 0

    override fun onBindHeaderViewHolder(holder: TaskAdapter.HeaderViewHolder, position: Int) {
        val title = if (items[position].hasCanceledAutoship()) R.string.tasks_shipment_canceled else R.string.tasks_shipment_upcoming
        // Takes the string from the header view's own context, then passes it through the
        // translation manager.
        holder.binding.tvHeader.text = LocalizationManager.translate(holder.itemView.context.getString(title))
    }
}
