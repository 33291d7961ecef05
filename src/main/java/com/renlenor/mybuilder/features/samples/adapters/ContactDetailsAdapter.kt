/*
 * Lists either a person's emails or postal addresses as single-choice rows, depending on whether
 * an address listener was given. With one it shows addresses; without it, emails. The caller feeds
 * in the data and the current choice through the setters, and each setter redraws every row. A tap
 * only reports the row's value; the check mark moves only when the caller calls selectEmail or
 * selectAddress.
 */
package com.renlenor.mybuilder.features.samples.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.features.samples.ReturnAddressFragment.Address
import com.renlenor.mybuilder.interfaces.ItemClickListener

/**
 * A person's emails (with an email listener) or postal addresses (with an address listener), the
 * one chosen for the sample checked; a tap hands the row's value to its listener.
 */
class ContactDetailsAdapter(
    private val emailListener: ItemClickListener.OnClickListener<String>?,
    private val addressListener: ItemClickListener.OnOneClickListener<Address>? = null
) : RecyclerView.Adapter<ContactDetailsAdapter.ViewHolder>() {
    class ViewHolder(val text: CheckedTextView) : RecyclerView.ViewHolder(text)

    private var emails: List<String> = emptyList()
    private var addresses: List<Address> = emptyList()
    private var selectedEmail: String? = null
    private var selectedAddress: Address? = null

    fun setEmailsData(list: List<Array<String>>) {
        // Each entry is an array whose second element is the email; an entry with fewer than two
        // elements throws here.
        emails = list.map { it[1] }
        notifyDataSetChanged()
    }

    fun setAddressesData(list: List<Address>) {
        addresses = list
        notifyDataSetChanged()
    }

    fun selectEmail(email: String?) {
        selectedEmail = email
        notifyDataSetChanged()
    }

    fun selectAddress(address: Address?) {
        selectedAddress = address
        notifyDataSetChanged()
    }

    /**
     * The count uses the same mode switch as binding, so data set for the other mode is kept but
     * never shown.
     */
    override fun getItemCount() = if (addressListener != null) addresses.size else emails.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater.from(parent.context)
        .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (addressListener != null) {
            val address = addresses[position]
            holder.text.text = address.formatted()
            // Addresses are compared by their one-line form, so two Address values that format
            // alike count as the same choice even when their type differs.
            holder.text.isChecked = address.formatted() == selectedAddress?.formatted()
            holder.text.setOnClickListener { addressListener.onItemClicked(address) }
        } else {
            val email = emails[position]
            holder.text.text = email
            holder.text.isChecked = email == selectedEmail
            holder.text.setOnClickListener { emailListener?.onItemClick(email) }
        }
    }
}
