/*
 * Fills each row of the given layout from a two-string array, label then value, and wires taps to
 * whichever listeners were set. The listeners are read at tap time, so they may be set after
 * binding; with none set, a tap does nothing.
 */
package com.renlenor.mybuilder.features.contacts.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.interfaces.OnEmailClicked
import com.renlenor.mybuilder.interfaces.OnPhoneClicked

/**
 * One row for each {label, value} pair of a person's details. A tap on a row goes to the email
 * listener; a phone row's buttons go to the phone listener.
 */
class ContactListAdapter(private val items: List<Array<String>>, private val layout: Int) : BaseAdapter() {
    private var emailListener: OnEmailClicked? = null
    private var phoneListener: OnPhoneClicked? = null

    fun setEmailListener(listener: OnEmailClicked) {
        emailListener = listener
    }

    fun setPhoneListener(listener: OnPhoneClicked) {
        phoneListener = listener
    }

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused, so each bind must set the texts and the click handlers again.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // Each array needs at least two strings; a shorter one throws here.
        val (label, value) = items[position].let { it[0] to it[1] }
        view.findViewById<TextView>(R.id.detail_label).text = label
        view.findViewById<TextView>(R.id.detail_value).text = value
        view.setOnClickListener { emailListener?.onEmailClick(value) }
        // A layout without these buttons yields null, and ?. skips them.
        view.findViewById<View>(R.id.detail_call)?.setOnClickListener { phoneListener?.onPhoneClick(value) }
        view.findViewById<View>(R.id.detail_message)?.setOnClickListener { phoneListener?.onMessageClick(value) }
        return view
    }
}
