/*
 * Lists device contacts under a header row, with adapter position p showing data[p-1]. Check box
 * changes go out through the callbacks from setListeners. The selection comes back through
 * setSelected, which also writes each contact's synced flag and rebinds. setHasGroup hides the
 * header's link to the groups screen.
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
import com.renlenor.mybuilder.features.people_feed.Contact

/**
 * The device contacts to choose for sync: a first row to choose them all (and, outside a group,
 * to open the groups), then a row with a check box for each contact.
 */
class ContactsSelectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private var data: List<Contact> = emptyList()
    private var selected: Set<String?> = emptySet()
    private var hasGroup = false
    /**
     * The defaults do nothing, so taps before setListeners have no effect.
     */
    private var onAdd: (String) -> Unit = {}
    private var onDelete: (String) -> Unit = {}
    private var onAll: (Boolean) -> Unit = {}
    private var onOpen: (String) -> Unit = {}
    private var onGroups: () -> Unit = {}

    fun setHasGroup() {
        hasGroup = true
        notifyDataSetChanged()
    }

    fun setListeners(add: (String) -> Unit, delete: (String) -> Unit, all: (Boolean) -> Unit, open: (String) -> Unit, groups: () -> Unit) {
        onAdd = add
        onDelete = delete
        onAll = all
        onOpen = open
        onGroups = groups
    }

    fun setData(contacts: List<Contact>) {
        data = contacts
        notifyDataSetChanged()
    }

    fun setSelected(ids: Set<String?>) {
        selected = ids
        // This changes the Contact objects given to setData, so the caller sees the new synced
        // flags too.
        data.forEach { it.synced = ids.contains(it.id) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = Holder(LayoutInflater.from(parent.context)
        .inflate(if (viewType == 0) R.layout.list_item_contact_select_header else R.layout.list_item_contact_select, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val check = view.findViewById<CheckBox>(R.id.select_check)
        // The old listener is cleared first so that setting isChecked on a recycled row reports
        // nothing.
        check.setOnCheckedChangeListener(null)
        if (position == 0) {
            val context = view.context
            check.text = LocalizationManager.translate(context.getString(R.string.select_all))
            // An empty list shows the header unchecked, since all() on an empty list is true.
            check.isChecked = data.isNotEmpty() && data.all { selected.contains(it.id) }
            check.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) data.forEach { onAdd(it.id) } else data.forEach { onDelete(it.id) }
                onAll(isChecked)
            }
            view.findViewById<TextView>(R.id.select_groups).apply {
                text = LocalizationManager.translate(context.getString(R.string.contacts_sync_groups))
                // Shown only until setHasGroup is called.
                visibility = if (hasGroup) View.GONE else View.VISIBLE
                setOnClickListener { onGroups() }
            }
            return
        }
        val contact = data[position - 1]
        view.findViewById<TextView>(R.id.select_name).apply {
            text = contact.name
            // Tapping the name opens the contact; only the check box changes the selection.
            setOnClickListener { onOpen(contact.id) }
        }
        check.isChecked = selected.contains(contact.id)
        // A single row reports only its own contact.
        check.setOnCheckedChangeListener { _, isChecked -> if (isChecked) onAdd(contact.id) else onDelete(contact.id) }
    }
}
