/*
 * Fills a row's label and value views with one overview figure, each converted by
 * toStringDefaultEmpty. The views are looked up by id on every bind rather than held in fields.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.downline_reporting.models.standard.overview.StandardOverviewPagination

/** A figure of a page of the standard overview tile. */
class StandardOverviewPageViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    fun setData(page: StandardOverviewPagination) {
        itemView.findViewById<TextView>(R.id.tv_label).text = page.label.toStringDefaultEmpty()
        itemView.findViewById<TextView>(R.id.tv_value).text = page.value.toStringDefaultEmpty()
    }
}
