/*
 * Lists the sort orders that Filter.options gives for the section and checks the row of the filter
 * passed to selectRadio. A tap reports the row's position, which Filter.newInstance with the same
 * custom flag turns back into a Filter.
 */
package com.renlenor.mybuilder.features.view_all

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.ListItemFilterSortBinding

/** The sort orders as radio rows; a tap hands the row's position to the callback. */
class FilterAdapter(private val onSelected: (Int) -> Boolean, custom: Boolean) : RecyclerView.Adapter<FilterAdapter.Holder>() {
    private val options = FilterViewAllViewModel.Filter.options(custom)
    /**
     * This stays null until selectRadio is called, so at first no row is checked.
     */
    private var selected: FilterViewAllViewModel.Filter? = null

    class Holder(val binding: ListItemFilterSortBinding) : RecyclerView.ViewHolder(binding.root)

    fun selectRadio(filter: FilterViewAllViewModel.Filter) {
        selected = filter
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ListItemFilterSortBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = options[position]
        holder.binding.root.text = LocalizationManager.translate(holder.binding.root.context.getString(option.titleRes))
        holder.binding.root.isChecked = option == selected
        // The position is read when the click happens, not when the row is bound, so it stays
        // right after the list changes. NO_POSITION, a row being removed, is ignored, and the
        // callback's Boolean result is not used.
        holder.binding.root.setOnClickListener { if (holder.adapterPosition != RecyclerView.NO_POSITION) onSelected(holder.adapterPosition) }
    }

    override fun getItemCount() = options.size
}
