package com.renlenor.mybuilder.features.downline_reporting.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.databinding.ListItemWidgetPreferenceBinding
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.downline_reporting.models.Widget

/** The tiles the user can show on the dashboard, in their order: a check to show one, a button to move it up. */
class WidgetPreferencesAdapter(val widgets: MutableList<Widget>) :
    RecyclerView.Adapter<WidgetPreferencesAdapter.PreferenceViewHolder>() {

    class PreferenceViewHolder(val binding: ListItemWidgetPreferenceBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PreferenceViewHolder(ListItemWidgetPreferenceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
        val widget = widgets[position]
        holder.binding.cbEnabled.setOnCheckedChangeListener(null)
        holder.binding.cbEnabled.text = widget.title.toStringDefaultEmpty()
        holder.binding.cbEnabled.isChecked = widget.isEnabled
        holder.binding.cbEnabled.setOnCheckedChangeListener { _, checked -> widget.isEnabled = checked }
        holder.binding.btnUp.setOnClickListener {
            val from = holder.adapterPosition
            if (from > 0) {
                widgets.add(from - 1, widgets.removeAt(from))
                notifyItemMoved(from, from - 1)
            }
        }
    }

    override fun getItemCount() = widgets.size
}
