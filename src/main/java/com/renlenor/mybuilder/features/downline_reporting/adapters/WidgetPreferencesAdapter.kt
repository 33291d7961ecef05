/*
 * Binds each Widget of the caller's list to a row. The row's checkbox writes isEnabled straight
 * into that widget, and its up button swaps it with the row above. The caller reads the same list
 * back in its new order.
 */
package com.renlenor.mybuilder.features.downline_reporting.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.downline_reporting.models.Widget

/** The tiles the user can show on the dashboard, in their order: a check to show one, a button to move it up. */
class WidgetPreferencesAdapter(val widgets: MutableList<Widget>) :
    RecyclerView.Adapter<WidgetPreferencesAdapter.PreferenceViewHolder>() {

    class PreferenceViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val cbEnabled: CheckBox = v.findViewById(R.id.cb_enabled)
        val btnUp: View = v.findViewById(R.id.btn_up)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PreferenceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget_preference, parent, false))

    override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
        val widget = widgets[position]
        // The old listener is removed first, so setting isChecked for this item does not write
        // into the widget this recycled row showed before.
        holder.cbEnabled.setOnCheckedChangeListener(null)
        holder.cbEnabled.text = widget.title.toStringDefaultEmpty()
        holder.cbEnabled.isChecked = widget.isEnabled
        holder.cbEnabled.setOnCheckedChangeListener { _, checked -> widget.isEnabled = checked }
        holder.btnUp.setOnClickListener {
            // The position is read when the button is clicked, because moves make the bound
            // position stale. Row 0 cannot move up, and NO_POSITION (-1) also fails the check.
            val from = holder.adapterPosition
            if (from > 0) {
                widgets.add(from - 1, widgets.removeAt(from))
                notifyItemMoved(from, from - 1)
            }
        }
    }

    override fun getItemCount() = widgets.size
}
