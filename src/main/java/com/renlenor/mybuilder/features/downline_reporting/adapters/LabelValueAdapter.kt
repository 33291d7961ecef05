/*
 * A generic RecyclerView adapter that turns each item into one label and value row through the two
 * functions it is given. Subclasses supply those functions and, if they want, a click action. Rows
 * are recycled, so every bind sets each text and the listener again.
 */
package com.renlenor.mybuilder.features.downline_reporting.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty

/** The rows of a tile's section: a label and a value each; a row may open something when tapped. */
open class LabelValueAdapter<T>(
    private val items: List<T>,
    private val label: (T) -> String?,
    private val value: (T) -> String?,
    private val onClick: ((T) -> Unit)? = null
) : RecyclerView.Adapter<LabelValueAdapter.RowViewHolder>() {

    class RowViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tvLabel: TextView = v.findViewById(R.id.tv_label)
        val tvValue: TextView = v.findViewById(R.id.tv_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget_row, parent, false))

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val item = items[position]
        holder.tvLabel.text = label(item).toStringDefaultEmpty()
        holder.tvValue.text = value(item).toStringDefaultEmpty()
        // With no onClick, the listener is set to null, which removes any listener left by an
        // earlier item this recycled row showed.
        holder.itemView.setOnClickListener(onClick?.let { click -> View.OnClickListener { click(item) } })
    }

    override fun getItemCount() = items.size
}
