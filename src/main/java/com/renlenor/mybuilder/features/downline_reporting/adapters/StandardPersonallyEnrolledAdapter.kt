/*
 * Builds a table of personally enrolled entries, with the header row at position 0 bound to the
 * table headers and each later position bound to one table row shifted down by TITLE_OFFSET.
 * getItemViewType maps position 0 to TITLE and every other position to ORDER, and
 * onCreateViewHolder turns those two types into the matching holder. getItemCount decides how many
 * rows exist, capping data rows at three when full is false.
 */
package com.renlenor.mybuilder.features.downline_reporting.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Pagination
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardPersonallyEnrolledTitleViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardPersonallyEnrolledViewHolder

class StandardPersonallyEnrolledAdapter(
    private var pagination: Pagination,
    private val full: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TITLE_OFFSET = 1
        const val VIEW_ALL_OFFSET = 1
        const val VIEW_ALL = 3
        const val TITLE = 0
        const val ORDER = 1
    }

    /**
     * getItemViewType only returns TITLE or ORDER here, so the throwing branch is reached only for
     * a view type this adapter never produces.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TITLE -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.grid_item_standard_order_history_title, parent, false
                )
                StandardPersonallyEnrolledTitleViewHolder(view)
            }
            ORDER -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.grid_item_standard_order_history, parent, false
                )
                StandardPersonallyEnrolledViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unsupported tile")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StandardPersonallyEnrolledTitleViewHolder) {
            holder.setData(pagination.tableContent?.headers)
        } else if (holder is StandardPersonallyEnrolledViewHolder) {
            // ORDER rows are counted only when rows is non-null, so with null rows there is no
            // data position to bind.
            pagination.tableContent?.rows?.let { rows ->
                if (position % 2 == 0)
                    holder.itemView.setBackgroundResource(R.color.gray_light_non_transparent)
                else
                    holder.itemView.setBackgroundResource(R.color.white)

                // Subtracting TITLE_OFFSET maps position 1 to rows[0]; a null row passes null
                // content to the holder.
                holder.setData(
                    rows[position - TITLE_OFFSET]?.content
                )
            }
        }
    }

    /**
     * For example, 5 rows with full false gives 3 + 1 = 4 items, 5 rows with full true gives 6,
     * and null rows gives 1, the header alone.
     */
    override fun getItemCount() = (
            (pagination.tableContent?.rows?.size ?: 0).let {
                if (it > 3 && !full) 3 else it
            }
            ) + TITLE_OFFSET

    override fun getItemViewType(position: Int) = when {
        position == 0 -> TITLE
        else -> ORDER
    }

}
