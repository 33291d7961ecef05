/*
 * Shows one contact's postal addresses as a plain list and reports the tapped one to the
 * activity-scoped picker model. The contact id comes in through the arguments set by newInstance.
 * It is mapped to the internal id, the contact is read from the local contacts database, and
 * ContactDetailPresenter.setContactWithAddress runs on it before its addresses are listed.
 */
package com.renlenor.mybuilder.features.samples

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.features.contacts.presenters.ContactDetailPresenter
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel

/** Lists a person's postal addresses; the one tapped is picked for the sample. */
class SelectInfoFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so the screen that opened this list observes the same model
        // instance and sees the selection.
        val model = ViewModelProvider(requireActivity()).get(ContactsPickerViewModel::class.java)
        val id = requireArguments().getString(ARGS_CONTACT_ID)
        val contact = ContactsDbHelper.getContactById(ContactsDbHelper.getInternalContactId(id))
        ContactDetailPresenter.setContactWithAddress(requireContext(), contact)
        // A contact that isn't found gives an empty list here, not a failure.
        val addresses = contact?.addresses ?: emptyList()
        return ListView(requireContext()).apply {
            adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, addresses.map { it.formatted() })
            // The position indexes the same list the adapter was built from, so each row and its
            // address stay aligned.
            setOnItemClickListener { _, _, position, _ -> model.selectContactAddress(contact!!, addresses[position]) }
        }
    }

    companion object {
        private const val ARGS_CONTACT_ID = "args_contact_id"

        fun newInstance(contactId: String) = SelectInfoFragment().apply {
            arguments = Bundle().apply { putString(ARGS_CONTACT_ID, contactId) }
        }
    }
}
