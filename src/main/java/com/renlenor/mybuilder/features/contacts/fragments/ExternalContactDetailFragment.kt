/*
 * Shows an API contact held in the activity-scoped ExternalContactViewModel. onCreate seeds the
 * model once, from a picked Contact argument or by loading an id; onViewCreated then observes
 * loading and detail and redraws from each contact it gets. Edit and select do no work here: they
 * post the contact to the model's editContact and selectedLead for whatever observes them.
 */
package com.renlenor.mybuilder.features.contacts.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.remote.Contact
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.contacts.ExternalContactDetailActivity
import com.renlenor.mybuilder.features.contacts.viewmodels.ExternalContactViewModel

/**
 * One of the API's contacts: its name, email, phone and address, with edit, and select when it
 * is being picked (a contact handed in) rather than viewed (an id handed in).
 */
class ExternalContactDetailFragment : BaseFragment() {
    private lateinit var model: ExternalContactViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_external_contact_detail, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the screens of that activity share one model and one detail.
        model = ViewModelProviders.of(requireActivity()).get(ExternalContactViewModel::class.java)
        // Once per screen: coming back from the editor keeps the saved contact.
        if (savedInstanceState == null) {
            // A pick argument wins over a view id; with neither, the model's detail is left as it
            // is.
            arguments?.getParcelable<Contact>(ExternalContactDetailActivity.EXTRA_CONTACT_PICK)?.let { model.detail.value = it }
                ?: arguments?.getString(ExternalContactDetailActivity.EXTRA_CONTACT_VIEW)?.let { model.loadContact(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateMenu(view, LocalizationManager.translate(getString(R.string.contact_title)))
        val picked = arguments?.getParcelable<Contact>(ExternalContactDetailActivity.EXTRA_CONTACT_PICK)
        val loading = view.findViewById<View>(R.id.loading)
        model.loading.observe(viewLifecycleOwner) { if (it == true) loading.show() else loading.gone() }
        val edit = view.findViewById<View>(R.id.edit_button)
        val select = view.findViewById<View>(R.id.select_button)
        // Select shows only in pick mode; edit's visibility follows each contact.
        if (picked == null) select.gone()
        model.detail.observe(viewLifecycleOwner) { contact ->
            if (contact == null) return@observe
            // Blank name parts are dropped, so first "Ann" and last null give "Ann" with no
            // trailing space.
            view.findViewById<TextView>(R.id.tv_name).text = listOf(contact.firstName, contact.lastName).filter { !it.isNullOrBlank() }.joinToString(" ")
            view.findViewById<TextView>(R.id.tv_email).text = contact.email
            // Falls back to smsPhone only when phone is null, not when it is blank.
            view.findViewById<TextView>(R.id.tv_phone).text = contact.phone ?: contact.smsPhone
            // Example: address "1 Main St" and city "Austin", the rest blank, give "1 Main St,
            // Austin".
            view.findViewById<TextView>(R.id.tv_address).text = listOf(contact.address, contact.address2, contact.city, contact.state, contact.zip, contact.country)
                .filter { !it.isNullOrBlank() }.joinToString(", ")
            if (contact.isEditable) edit.show() else edit.gone()
            // The handlers are set again on each emission, so they hold the latest contact.
            edit.setOnClickListener { model.editContact.value = contact }
            select.setOnClickListener { model.selectLead(contact) }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(contactId: String) = ExternalContactDetailFragment().apply {
            arguments = Bundle().apply { putString(ExternalContactDetailActivity.EXTRA_CONTACT_VIEW, contactId) }
        }

        @JvmStatic
        fun newInstance(contact: Contact, shareType: Int) = ExternalContactDetailFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ExternalContactDetailActivity.EXTRA_CONTACT_PICK, contact)
                putInt("type", shareType)
            }
        }
    }
}
