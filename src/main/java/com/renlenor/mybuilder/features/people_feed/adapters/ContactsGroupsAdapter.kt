/*
 * Shows a header row at position 0, then one row per group, so adapter position p shows data[p-1].
 * The adapter decides no selection itself. Check box changes go out through the callbacks from
 * setListeners, and the caller pushes the chosen ids back with setSelected, which rebinds every
 * row.
 */
package com.renlenor.mybuilder.features.people_feed.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.people_feed.Group

/** The device's contact groups: a first row to choose them all, then a row for each, which opens it or chooses it. */
class ContactsGroupsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private var data: List<Group> = emptyList()
    private var selected: Set<String> = emptySet()
    /**
     * The defaults do nothing, so taps before setListeners have no effect.
     */
    private var onOpen: (String, String) -> Boolean = { _, _ -> false }
    private var onAll: (Boolean) -> Boolean = { false }
    private var onGroup: (String, Boolean) -> Boolean = { _, _ -> false }

    fun setListeners(open: (String, String) -> Boolean, all: (Boolean) -> Boolean, group: (String, Boolean) -> Boolean) {
        onOpen = open
        onAll = all
        onGroup = group
    }

    fun setData(groups: List<Group>) {
        data = groups
        // Every row is rebound, including the header, whose "select all" state depends on the
        // data.
        notifyDataSetChanged()
    }

    fun setSelected(ids: Set<String>) {
        selected = ids
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = Holder(LayoutInflater.from(parent.context)
        .inflate(if (viewType == 0) R.layout.list_item_contact_select_header else R.layout.list_item_contact_select, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val check = view.findViewById<CheckBox>(R.id.select_check)
        // Detaches the previous listener before setting isChecked. Otherwise a recycled row's old
        // listener would fire and report a change the user did not make.
        check.setOnCheckedChangeListener(null)
        if (position == 0) {
            check.text = LocalizationManager.translate(view.context.getString(R.string.select_all))
            // An empty list shows the header unchecked, since all() on an empty list is true.
            check.isChecked = data.isNotEmpty() && data.all { selected.contains(it.id) }
            check.setOnCheckedChangeListener { _, isChecked -> onAll(isChecked) }
            // The header has no groups link on this screen.
            view.findViewById<View>(R.id.select_groups).visibility = View.GONE
            return
        }
        val group = data[position - 1]
        view.findViewById<TextView>(R.id.select_name).apply {
            // For example "Family (12)", the count being the group's membership rows.
            text = "${group.title} (${group.count})"
            setOnClickListener { onOpen(group.id, group.title) }
        }
        check.isChecked = selected.contains(group.id)
        check.setOnCheckedChangeListener { _, isChecked -> onGroup(group.id, isChecked) }
    }
}
