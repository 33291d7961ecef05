package com.renlenor.mybuilder.features.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.remote.Contact
import com.renlenor.mybuilder.features.contacts.viewmodels.ExternalContactViewModel

/** Adds one of the API's contacts (no contact handed in) or edits the one handed in. */
class EditContactFragment : BaseFragment() {
    private lateinit var model: ExternalContactViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edit_contact, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model = ViewModelProviders.of(requireActivity()).get(ExternalContactViewModel::class.java)
        val contact = arguments?.getParcelable<Contact>(ARGS_CONTACT)
        updateMenu(view, LocalizationManager.translate(getString(if (contact == null) R.string.external_contact_add else R.string.edit)))
        // The API's field names, each with its text field.
        val fields = mapOf(
            "first_name" to R.id.et_first_name, "last_name" to R.id.et_last_name, "email" to R.id.et_email,
            "phone" to R.id.et_phone, "address" to R.id.et_address, "city" to R.id.et_city, "state" to R.id.et_state,
            "zip" to R.id.et_zip, "country" to R.id.et_country
        ).mapValues { view.findViewById<EditText>(it.value) }
        if (savedInstanceState == null) {
            if (contact != null) {
                listOf(contact.firstName, contact.lastName, contact.email, contact.phone, contact.address, contact.city,
                    contact.state, contact.zip, contact.country).zip(fields.values).forEach { (value, field) -> field.setText(value) }
            } else {
                fields.getValue("email").setText(model.notFound.value)
            }
        }
        view.findViewById<View>(R.id.save_button).setOnClickListener {
            hideKeyboard()
            model.saveContact(contact, fields.mapValues { it.value.text.toString().trim() })
        }
        model.editState.observe(viewLifecycleOwner) { state ->
            if (state is ExternalContactViewModel.ContactEditState.ContactEditError && isResumed) {
                Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        private const val ARGS_CONTACT = "args_contact"

        @JvmStatic
        fun newInstance() = EditContactFragment()

        @JvmStatic
        fun newInstance(contact: Contact) = EditContactFragment().apply {
            arguments = Bundle().apply { putParcelable(ARGS_CONTACT, contact) }
        }
    }
}
