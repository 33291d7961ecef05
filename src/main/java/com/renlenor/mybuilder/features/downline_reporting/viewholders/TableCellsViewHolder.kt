package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A row of a tile's table: a cell per text, side by side in equal widths. */
open class TableCellsViewHolder(v: View, private val bold: Boolean) : RecyclerView.ViewHolder(v) {
    fun setData(cells: List<String>?) {
        val row = itemView as LinearLayout
        row.removeAllViews()
        cells.orEmpty().forEach { text ->
            row.addView(TextView(itemView.context).apply {
                this.text = text
                if (bold) setTypeface(typeface, Typeface.BOLD)
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
