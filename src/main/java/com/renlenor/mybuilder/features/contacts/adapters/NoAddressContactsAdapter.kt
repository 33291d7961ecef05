/*
 * Lays the phones and the emails end to end in one list, all with the same row layout and a plain
 * holder. A position below the phone count is a phone; the positions after it index into the
 * emails.
 */
package com.renlenor.mybuilder.features.contacts.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R

/** A person's phones, then its emails, as {label, value} rows; a tap hands the row to the phone or the email listener. */
class NoAddressContactsAdapter(private val phones: List<Pair<String, String>>, private val emails: List<Pair<String, String>>,
                               private val onPhone: OnItemClicked, private val onEmail: OnItemClicked) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnItemClicked {
        fun onItemClicked(key: String, value: String)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = phones.size + emails.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_contact_detail, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val isPhone = position < phones.size
        // Example: with 2 phones and 3 emails there are 5 rows, and position 3 is emails[3 - 2],
        // that is emails[1].
        val (key, value) = if (isPhone) phones[position] else emails[position - phones.size]
        holder.itemView.findViewById<TextView>(R.id.detail_label).text = key
        holder.itemView.findViewById<TextView>(R.id.detail_value).text = value
        // isPhone, key and value are captured at each bind, so a recycled holder's handler matches
        // the row it now shows.
        holder.itemView.setOnClickListener { (if (isPhone) onPhone else onEmail).onItemClicked(key, value) }
    }
}
