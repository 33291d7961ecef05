/*
 * Builds the first screen of sending a sample and wires it to four activity-scoped view models
 * that other sample screens share. The recipient list and the review button follow
 * SendSampleViewModel's recipients. The sample's title and campaign link follow the sample loaded
 * from the "sample_extra" argument. Recipients come in from the people picker's result, either
 * directly or through the verify model's verifiedRecipient, which is cleared once consumed.
 * Navigation goes through the hosting activity as an ItemClickListener, so taps do nothing when
 * the activity isn't one.
 */
package com.renlenor.mybuilder.features.samples

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.contacts.SearchContactActivity
import com.renlenor.mybuilder.features.contacts.presenters.ContactDetailPresenter
import com.renlenor.mybuilder.features.people_feed.ContactsActivity
import com.renlenor.mybuilder.features.samples.adapters.RecipientsAdapter
import com.renlenor.mybuilder.features.samples.viewmodels.ContactViewModel
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel
import com.renlenor.mybuilder.features.samples.viewmodels.SendSampleViewModel
import com.renlenor.mybuilder.features.samples.viewmodels.VerifyViewModel
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.ui.ConfirmationDialog

/**
 * The first screen of sending a sample: the sample, its recipients (each one opens its contact
 * screen), adding one through the people picker, the sample's campaign preview and the review.
 */
class SendSampleFragment : BaseFragment() {
    private lateinit var model: SendSampleViewModel
    private lateinit var pickerViewModel: ContactsPickerViewModel
    private lateinit var verifyViewModel: VerifyViewModel
    private lateinit var contactModel: ContactViewModel
    /**
     * Set only while attached, and only when the activity implements the listener; null otherwise,
     * which is why every navigation call goes through a safe call.
     */
    private var onItemClick: ItemClickListener.OnOneClickListener<Fragment>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        @Suppress("UNCHECKED_CAST")
        onItemClick = activity as? ItemClickListener.OnOneClickListener<Fragment>
    }

    override fun onDetach() {
        super.onDetach()
        onItemClick = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All four come from requireActivity(), so these instances outlive this fragment and carry
        // state between the sample screens.
        model = ViewModelProvider(requireActivity())[SendSampleViewModel::class.java]
        pickerViewModel = ViewModelProvider(requireActivity())[ContactsPickerViewModel::class.java]
        verifyViewModel = ViewModelProvider(requireActivity())[VerifyViewModel::class.java]
        contactModel = ViewModelProvider(requireActivity())[ContactViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_send_sample, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateMenu(view, LocalizationManager.translate(getString(R.string.samples_send_title)))
        val contactId = arguments?.getString("detail_contact_id")
        // A tap stores the recipient in contactModel before opening the contact screen.
        // ContactFragment gets the id only when it equals the detail_contact_id argument. For
        // example, with the flow opened for "42", tapping recipient 42 passes "42" and tapping 7
        // passes null.
        val adapter = RecipientsAdapter { recipient ->
            contactModel.setRecipient(recipient)
            // The person that the flow was opened for can't be removed from it.
            onItemClick?.onItemClicked(ContactFragment.newInstance(recipient.id.takeIf { it == contactId }))
            true
        }
        view.findViewById<RecyclerView>(R.id.send_sample_recipients).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        val review = view.findViewById<View>(R.id.send_sample_review)
        model.recipients.observe(viewLifecycleOwner) {
            adapter.recipients = it
            // The review button stays disabled while the list is empty, so it can't be used with
            // no recipients.
            review.isEnabled = it.isNotEmpty()
        }
        val drips = view.findViewById<TextView>(R.id.send_sample_drips)
        model.getSample(arguments?.getString("sample_extra")).observe(viewLifecycleOwner) { sample ->
            view.findViewById<TextView>(R.id.send_sample_name).text = sample?.title
            // With no sample loaded or no campaigns on it, the link is hidden; otherwise a tap
            // opens the preview for this sample's campaigns.
            val associated = sample?.associatedDrips
            if (associated == null) drips.gone() else {
                drips.show()
                drips.setOnClickListener { onItemClick?.onItemClicked(DripPreviewFragment.newInstance(associated)) }
            }
        }
        // A recipient whose address passed the check joins the order.
        verifyViewModel.verifiedRecipient.observe(viewLifecycleOwner) {
            if (it != null) {
                model.addRecipient(it)
                // Clearing the value after adding keeps a later observation, such as after the
                // view is recreated, from adding the same recipient again.
                verifyViewModel.verifiedRecipient.value = null
            }
        }
        // An address that the check refuses (an incomplete one) asks to edit the person.
        verifyViewModel.getEditcontact().observe(viewLifecycleOwner) { error ->
            if (error != null) {
                ConfirmationDialog.verifyAddressError(context, error.message) { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) ContactDetailPresenter.editContact(this, null, error.contactId)
                }.show()
                // Reset right after showing, so the dialog doesn't come back when the observer is
                // attached again.
                verifyViewModel.resetEditContact()
            }
        }
        // The picked person's addresses, the device's among them, are read and checked once picked.
        view.findViewById<View>(R.id.send_sample_add_recipient).setOnClickListener {
            // The picker's answer arrives in onActivityResult under CONTACT_PICK_SAMPLE.
            ContactsActivity.openContactPickerForSample(this, ContactsActivity.CONTACT_PICK_SAMPLE, 0)
        }
        // Review opens a new ReviewSampleFragment with no arguments.
        review.setOnClickListener { onItemClick?.onItemClicked(ReviewSampleFragment.newInstance()) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled result, is ignored here.
        if (requestCode == ContactsActivity.CONTACT_PICK_SAMPLE && resultCode == Activity.RESULT_OK) {
            // A person found or added through the picker's search comes back as a checked recipient.
            val recipient = data?.getParcelableExtra<ContactsPickerViewModel.Recipient>(SearchContactActivity.EXTRA_RECIPIENT)
            // A recipient in the result is added at once. Otherwise the returned contact id goes
            // to the picker model's selectContact; that id may be null.
            if (recipient != null) model.addRecipient(recipient)
            else pickerViewModel.selectContact(data?.getStringExtra(ContactsActivity.ARGS_CONTACT_ID))
        }
    }

    companion object {
        /**
         * Both values travel as arguments: "sample_extra" picks the sample to load, and
         * "detail_contact_id" marks the person the flow was opened for. contactId may be null.
         */
        @JvmStatic
        fun newInstance(sampleId: String, contactId: String?) = SendSampleFragment().apply {
            arguments = Bundle().apply {
                putString("sample_extra", sampleId)
                putString("detail_contact_id", contactId)
            }
        }
    }
}
