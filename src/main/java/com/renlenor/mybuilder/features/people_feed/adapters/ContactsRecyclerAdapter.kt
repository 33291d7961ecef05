/*
 * Maps adapter positions to people by subtracting offset: positions below offset are the sync row,
 * and the rest index data. The sticky header library groups rows by getHeaderId, so a run of rows
 * with the same initial shares one header. Hot and Cold taps reach the presenter only when the
 * listener is a ContactsFragment. updateContact replaces a single row in place.
 */
package com.renlenor.mybuilder.features.people_feed.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.features.people_feed.ContactsFragment
import com.renlenor.mybuilder.features.people_feed.OnContactClickedListener
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

/**
 * The people list: a "sync more" row first when the offset is 1, then one row a person, under a
 * sticky header of the first letter of the name it is sorted by. A row's Hot and Cold buttons
 * mark the person through the list's presenter.
 */
class ContactsRecyclerAdapter(private val context: Context, private val listener: OnContactClickedListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private var data: MutableList<ContactDetail> = ArrayList()
    private var missingInfo: Set<String> = emptySet()
    /**
     * Number of leading sync rows. setOffset does not notify, so set it before setData or the item
     * count RecyclerView holds will be stale.
     */
    private var offset = 0
    /**
     * Chooses whether first or last name decides the header letter.
     */
    private var nameFirst = true
    private var syncAllListener: View.OnClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setSyncAllListener(listener: View.OnClickListener) {
        syncAllListener = listener
    }

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun setData(contacts: List<ContactDetail>, nameFirst: Boolean) {
        // A copy, so updateContact and the caller's list never change each other.
        data = ArrayList(contacts)
        this.nameFirst = nameFirst
        notifyDataSetChanged()
    }

    fun getData(): List<ContactDetail> = ArrayList(data)

    fun setContactsMissingInfo(ids: Set<String>) {
        missingInfo = ids
        notifyDataSetChanged()
    }

    /** Puts the person, as now stored, in the row at the adapter position. */
    fun updateContact(position: Int, contact: ContactDetail) {
        // position is an adapter position: with offset 1, position 5 is data[4]. Positions outside
        // the data are ignored.
        val index = position - offset
        if (index !in data.indices) return
        data[index] = contact
        notifyItemChanged(position)
    }

    override fun getItemCount() = data.size + offset

    override fun getItemViewType(position: Int) = if (position < offset) SYNC_ROW else PERSON_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == SYNC_ROW) R.layout.list_item_people_sync else R.layout.list_item_people
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position < offset) {
            view.findViewById<TextView>(R.id.sync_more).text = LocalizationManager.translate(context.getString(R.string.contacts_sync_device))
            view.setOnClickListener(syncAllListener)
            return
        }
        val contact = data[position - offset]
        view.findViewById<TextView>(R.id.people_name).text = contact.fullName
        view.findViewById<TextView>(R.id.people_folder).text = contact.folders
        view.findViewById<View>(R.id.people_missing_info).visibility =
            if (missingInfo.contains(contact.id.toString())) View.VISIBLE else View.GONE
        view.setOnClickListener { listener.onContactClicked(contact.contactId) }
        view.findViewById<TextView>(R.id.people_hot).apply {
            text = LocalizationManager.translate(context.getString(R.string.hot))
            // The holder is passed instead of the bound position, so the tap uses the row's
            // current adapter position after earlier rows move.
            setOnClickListener { mark(holder, true) }
        }
        view.findViewById<TextView>(R.id.people_cold).apply {
            text = LocalizationManager.translate(context.getString(R.string.cold))
            setOnClickListener { mark(holder, false) }
        }
    }

    private fun mark(holder: RecyclerView.ViewHolder, hot: Boolean) {
        // While a row is being removed its adapterPosition is NO_POSITION (-1), which the check
        // below rejects.
        val position = holder.adapterPosition
        if (position < offset || position - offset !in data.indices) return
        // The contact's folders are passed as the current tab. A listener that is not a
        // ContactsFragment makes the tap do nothing.
        val contact = data[position - offset]
        (listener as? ContactsFragment)?.mPresenter?.swipeContact(contact.folders, contact.contactId, hot, position)
    }

    private fun sortName(contact: ContactDetail): String {
        // With nameFirst, an empty firstName falls back to lastName, so "" and "Ng" file under N.
        // When both are empty, fullName is used.
        val name = if (nameFirst) contact.firstName.ifEmpty { contact.lastName } else contact.lastName.ifEmpty { contact.firstName }
        return name.ifEmpty { contact.fullName }
    }

    override fun getHeaderId(position: Int): Long {
        // The sync row returns -1 instead of a character code.
        if (position < offset) return -1
        // Empty names and non-letters such as digits go under '#'. Uppercasing lets 'a' and 'A'
        // share a header.
        val c = sortName(data[position - offset]).firstOrNull()?.uppercaseChar() ?: '#'
        // The id is the character's code: 'B' gives 66, which onBindHeaderViewHolder turns back
        // into "B".
        return (if (c.isLetter()) c else '#').code.toLong()
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_people_header, parent, false))

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = getHeaderId(position).toInt().toChar().toString()
    }

    companion object {
        private const val SYNC_ROW = 0
        private const val PERSON_ROW = 1
    }
}
