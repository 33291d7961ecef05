/*
 * Renders a list of overview pagination entries, one view holder per entry, all inflated from the
 * same layout.
 */
package com.renlenor.mybuilder.features.downline_reporting.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.downline_reporting.models.standard.overview.StandardOverviewPagination
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardOverviewPageViewHolder

class StandardOverviewPageAdapter(
    private var pagination: List<StandardOverviewPagination>
): RecyclerView.Adapter<RecyclerView.ViewHolder>()  {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        StandardOverviewPageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget_standard_overview_page, parent, false)
        )

    /**
     * The cast holds because onCreateViewHolder only ever builds StandardOverviewPageViewHolder
     * and this adapter defines no other view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as StandardOverviewPageViewHolder).setData(pagination[position])

    /**
     * An empty list gives zero rows.
     */
    override fun getItemCount() = pagination.size
}
