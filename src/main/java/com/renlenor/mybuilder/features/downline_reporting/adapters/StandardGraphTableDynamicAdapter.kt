/*
 * Position 0 is the header row, which uses the title layout and shows the headers. Each later
 * position p shows rows[p - 1]. The view type chooses the layout and is passed to the holder as
 * its title flag.
 */
package com.renlenor.mybuilder.features.downline_reporting.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.TableContent
import com.renlenor.mybuilder.features.downline_reporting.viewholders.TableCellsViewHolder

/** A tile's table: the header row, then a row per entry. */
class StandardGraphTableDynamicAdapter(private val tableContent: TableContent?) : RecyclerView.Adapter<TableCellsViewHolder>() {

    override fun getItemViewType(position: Int) = if (position == 0) TITLE else ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TableCellsViewHolder(
        LayoutInflater.from(parent.context).inflate(
            if (viewType == TITLE) R.layout.grid_item_standard_order_history_title else R.layout.grid_item_standard_order_history,
            parent, false), viewType == TITLE)

    override fun onBindViewHolder(holder: TableCellsViewHolder, position: Int) =
        holder.setData(if (position == 0) tableContent?.headers else tableContent?.rows?.get(position - 1)?.content)

    /**
     * A null table shows nothing. A table with no rows still shows its header, and a table with 3
     * rows gives 4 items.
     */
    override fun getItemCount() = if (tableContent == null) 0 else 1 + (tableContent.rows?.size ?: 0)

    companion object {
        private const val TITLE = 0
        private const val ROW = 1
    }
}
