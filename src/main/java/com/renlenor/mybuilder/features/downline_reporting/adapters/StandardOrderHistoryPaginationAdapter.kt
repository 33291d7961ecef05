/*
 * Shows one pagination-section row per entry of the order history's pagination list, inflating the
 * same layout for every row and handing each holder the whole order history together with its
 * index.
 */
package com.renlenor.mybuilder.features.downline_reporting.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.downline_reporting.models.standard.orderhistory.StandardOrderHistory
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardOrderHistoryPaginationSectionViewHolder

class StandardOrderHistoryPaginationAdapter(
    private val standardOrderHistory: StandardOrderHistory
) : RecyclerView.Adapter<StandardOrderHistoryPaginationSectionViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StandardOrderHistoryPaginationSectionViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_widget_standard_order_history_pagination, parent, false)
        return StandardOrderHistoryPaginationSectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: StandardOrderHistoryPaginationSectionViewHolder, position: Int) {
        // The holder receives the full model rather than one entry and picks its section by
        // position; the flag is true only with two or more pages, so a single page gets false.
        holder.setData(standardOrderHistory, position, standardOrderHistory.pagination.size > 1)
    }

    override fun getItemCount() = standardOrderHistory.pagination.size

}
