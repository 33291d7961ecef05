/*
 * Builds an AlertDialog list from the ContactDetail in its arguments. With "addresses_extra" set,
 * it lists the formatted addresses and reports the picked one to the address listener. Otherwise
 * it lists the emails and phones that the flags select and reports the picked string to the pick
 * listener. Listeners come from the factories or, failing that, from onAttach.
 */
package com.renlenor.mybuilder.features.drips_campaign

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.features.contacts.presenters.ContactDetailPresenter
import com.renlenor.mybuilder.features.drips_campaign.interfaces.ContactDetailsPickListener
import com.renlenor.mybuilder.features.people_feed.ContactDetailsAddressPickListener

/**
 * Lets the user choose one of a person's ("contacts") emails ("emails_extra") and phones
 * ("phones_extra"), or one of its postal addresses ("addresses_extra", with "extra_pick_email"
 * passed on), and hands the choice to its listener.
 */
class ContactDetailsDialog : DialogFragment() {
    private var pickListener: ContactDetailsPickListener? = null
    private var addressListener: ContactDetailsAddressPickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener set by a factory is kept. Otherwise the parent fragment is tried before the
        // host context. If neither implements the interface, the field stays null and taps on
        // items do nothing. After the fragment is recreated, factory-set fields are null again, so
        // this lookup is then the only source.
        if (pickListener == null) pickListener = parentFragment as? ContactDetailsPickListener ?: context as? ContactDetailsPickListener
        if (addressListener == null) addressListener = parentFragment as? ContactDetailsAddressPickListener ?: context as? ContactDetailsAddressPickListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // The "contacts" argument is required; !! throws if it is absent.
        val contact = args.getParcelable<ContactDetail>("contacts")!!
        val builder = AlertDialog.Builder(requireContext())
        if (args.getBoolean("addresses_extra")) {
            ContactDetailPresenter.setContactWithAddress(requireContext(), contact)
            val addresses = contact.addresses
            builder.setTitle(LocalizationManager.translate(getString(R.string.select_address)))
                .setItems(addresses.map { it.formatted() }.toTypedArray()) { _, which ->
                    addressListener?.onContactItemSelected(contact, addresses[which], args.getBoolean("extra_pick_email"))
                }
        } else {
            val items = ArrayList<String>()
            // Each entry is read at index 1, so every email and phone entry needs at least two
            // elements. With both flags set, emails come before phones in the same list, and the
            // tapped index maps back into it in that order.
            if (args.getBoolean("emails_extra")) contact.emailAddresses.forEach { items.add(it[1]) }
            if (args.getBoolean("phones_extra")) contact.phoneNumbers.forEach { items.add(it[1]) }
            // "drip_detailed" only changes the title; the listed items are the same.
            val title = if (args.getBoolean("drip_detailed")) R.string.drips_campaigns else R.string.dialog_email_select
            builder.setTitle(LocalizationManager.translate(getString(title)))
                .setItems(items.toTypedArray()) { _, which -> pickListener?.onContactItemPick(contact, items[which]) }
        }
        return builder.create()
    }

    companion object {
        /**
         * The listener lives only in this field, while the arguments Bundle survives recreation;
         * onAttach covers the lost field.
         */
        fun newInstance(listener: ContactDetailsPickListener, extras: Bundle) = ContactDetailsDialog().apply {
            pickListener = listener
            arguments = extras
        }

        fun newAddressInstance(listener: ContactDetailsAddressPickListener, extras: Bundle) = ContactDetailsDialog().apply {
            addressListener = listener
            arguments = extras
        }
    }
}
