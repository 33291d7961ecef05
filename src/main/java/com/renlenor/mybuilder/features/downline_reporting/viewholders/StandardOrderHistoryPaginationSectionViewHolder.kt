/*
 * Shows one page of an order history, picked by index, with the page title in the label view and a
 * page counter in the value view.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.downline_reporting.models.standard.orderhistory.StandardOrderHistory

/** A page of the order history: its title, and its number where there are several pages. */
class StandardOrderHistoryPaginationSectionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    fun setData(history: StandardOrderHistory, position: Int, paged: Boolean) {
        val page = history.pagination[position]
        itemView.findViewById<TextView>(R.id.tv_label).text = page.title.toStringDefaultEmpty()
        // With paging on, the counter is one-based over the page count, so position 0 of 3 pages
        // shows 1/3. Otherwise the value is blanked, which clears text left by a recycled row.
        itemView.findViewById<TextView>(R.id.tv_value).text = if (paged) "${position + 1}/${history.pagination.size}" else ""
    }
}
