/*
 * Shows one contact's photo, email addresses and postal addresses, and lets the user pick which
 * email and which address a sample goes to. Three activity-scoped view models carry the state.
 * contactModel's LiveData drives the two lists, the current selection and the warning dialogs.
 * Each pick is saved through contactModel and then handed to pickContactsModel by selectIfNotNull
 * once both an email and an address are set. The edit menu item, the permission result and the
 * activity result all route back into contactModel to edit and then reload the contact.
 */
package com.renlenor.mybuilder.features.samples

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.databinding.FragmentContactBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.contacts.ContactDetailFragment
import com.renlenor.mybuilder.features.people_feed.ContactsFragment
import com.renlenor.mybuilder.features.samples.adapters.ContactDetailsAdapter
import com.renlenor.mybuilder.features.samples.viewmodels.ContactViewModel
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel
import com.renlenor.mybuilder.features.samples.viewmodels.SendSampleViewModel
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.ui.ConfirmationDialog

/**
 * Serves as click listener for both lists: String clicks come from the email list and Address
 * clicks come from the address list.
 */
class ContactFragment : BaseFragment(),
        ItemClickListener.OnOneClickListener<ReturnAddressFragment.Address>,
        ItemClickListener.OnClickListener<String> {

    private var _binding: FragmentContactBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!
    private lateinit var model: SendSampleViewModel
    private lateinit var pickContactsModel: ContactsPickerViewModel
    private lateinit var contactModel: ContactViewModel

    /**
     * Set by the first contactDetails emission; selectIfNotNull and the remove click read it and
     * throw if no detail has arrived yet.
     */
    private lateinit var mContactDetail: ContactDetail
    /**
     * Last value seen from contactModel.recipient; the click handlers build new selections from it
     * and do nothing while it is null.
     */
    private var recipient: ContactsPickerViewModel.Recipient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained from the activity rather than the fragment, so these models are shared with
        // other fragments of the same activity and outlive this view.
        pickContactsModel = ViewModelProviders.of(requireActivity()).get(ContactsPickerViewModel::class.java)
        contactModel = ViewModelProviders.of(requireActivity()).get(ContactViewModel::class.java)
        model = ViewModelProviders.of(requireActivity()).get(SendSampleViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentContactBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = LocalizationManager.translate(getString(R.string.contact_title))
        updateMenu(view, title)

        setHasOptionsMenu(true)
        binding.emailsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.emailsList.setHasFixedSize(true)
        binding.emailsList.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        // The email adapter gets this fragment as its first listener. The address adapter below
        // gets null there and this fragment as its second, so each list reports only its own kind
        // of click.
        val adapter = ContactDetailsAdapter(this)
        binding.emailsList.adapter = adapter

        binding.addressesList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.addressesList.setHasFixedSize(true)
        binding.addressesList.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        val rvAdapter = ContactDetailsAdapter(null, this)
        binding.addressesList.adapter = rvAdapter

        contactModel.contactDetails.observe(viewLifecycleOwner, Observer { detail ->
            mContactDetail = detail
            adapter.setEmailsData(detail.emailAddresses ?: listOf())
            rvAdapter.setAddressesData(detail.fullAddressesFiltered ?: listOf())

            // A missing argument and newInstance(null) both yield null here, so the remove button
            // shows; any non-null id hides it.
            if (arguments?.getString("detail_contact_id") == null) {
                initRemoveContact(detail.id.toString())
            } else {
                binding.removeButton.gone()
            }

            // The photo is loaded only for a non-empty URL. A failed load shows the placeholder
            // drawable.
            if (!TextUtils.isEmpty(detail.photoUrl)) {
                val options = RequestOptions().fitCenter().centerCrop().error(R.drawable.ic_contact_picture_360_holo_light)
                Glide.with(this).load(detail.photoUrl).apply(options).into(binding.detailContactPicture)
            }
        })

        // Highlights the chosen email and address and caches the recipient for the click handlers;
        // a null recipient passes null to both adapters.
        contactModel.recipient.observe(viewLifecycleOwner, Observer { recipient ->
            adapter.selectEmail(recipient?.apiEmailMain)
            rvAdapter.selectAddress(recipient?.address)
            this.recipient = recipient
        })

        // Only the wrong-country and identical-return-address states raise a dialog; every other
        // state is ignored here.
        contactModel.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is ContactsPickerViewModel.PickerState.IncorrectCountry -> ConfirmationDialog.incorrectCountry(context)
                is ContactsPickerViewModel.PickerState.AddressReturnSame -> ConfirmationDialog.identicalAddress(context)
                else -> {}
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_credit_fragment, menu)

        // findItem returns null if the inflated menu lacks the item, so the safe calls skip the
        // tint instead of crashing.
        val item = menu.findItem(R.id.action_edit)
        val drawable = item?.icon
        drawable?.colorFilter = PorterDuffColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.action_edit -> {
                contactModel.editContact(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds a Recipient from the cached recipient and the clicked address, stores its address as
     * the selection, and then saves the contact. A null item or a null cached recipient makes this
     * a no-op. The method returns true in every case.
     */
    override fun onItemClicked(item: ReturnAddressFragment.Address?): Boolean {
        item?.let {
            recipient?.let { ContactsPickerViewModel.Recipient(it, item) }?.address?.let { address ->
                contactModel.selectContactAddress(address)
                selectIfNotNull()
            }
        }
        return true
    }

    /**
     * The email counterpart of onItemClicked: it uses the built Recipient's apiEmailMain as the
     * selection and is a no-op for a null item or a null cached recipient.
     */
    override fun onItemClick(item: String?) {
        item?.let {
            recipient?.let { ContactsPickerViewModel.Recipient(it, item) }?.apiEmailMain?.let { apiEmailMain ->
                contactModel.selectContactEmail(apiEmailMain)
                selectIfNotNull()
            }
        }
    }

    /**
     * Resets addressVerified to "0" and saves the contact on every pick. It forwards to the picker
     * model only when the cached recipient has both an address and an email. For example, a first
     * address pick with no email yet is saved but not forwarded.
     */
    fun selectIfNotNull() {
        mContactDetail.addressVerified = "0"
        ContactsDbHelper.saveContact(mContactDetail)
        if (recipient?.address != null && recipient?.apiEmailMain != null) {
            pickContactsModel.selectContactAddressAndEmail(mContactDetail, recipient?.apiEmailMain!!, recipient?.address!!)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the write-contacts request is handled. A granted first result retries the edit.
            // A denial, or an empty result array as delivered when the request is interrupted,
            // shows an error toast.
            ContactsFragment.REQUEST_WRITE_CONTACTS -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                contactModel.editContact(this)
            } else {
                showError(LocalizationManager.translate(getString(R.string.error)))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the contact only when the edit screen returns RESULT_OK; a cancelled edit leaves
        // the shown data as it was.
        if (requestCode == ContactDetailFragment.EDIT_CONTACT_REQUEST && resultCode == Activity.RESULT_OK) {
            contactModel.updateContact()
        }
    }

    private fun initRemoveContact(contactId: String) {
        binding.removeButton.show()
        binding.removeButton.setColor(ThemeManager.ACCENT_COLOR())
        binding.removeButton.setOnClickListener {
            // Removes the recipient by both the local id and the detail's API contact id, then
            // leaves the screen.
            model.removeRecipient(contactId, mContactDetail.apiContactId)
            activity?.onBackPressed()
        }
    }

    fun showError(message: String?) {
        // The message follows the translated error prefix; a null message is rendered as the text
        // null by the string template.
        Toast.makeText(context, "${LocalizationManager.translate(getString(R.string.error))} $message", Toast.LENGTH_SHORT).show()
    }

    fun showEmpty() {
        Toast.makeText(context, LocalizationManager.translate(getString(R.string.empty)), Toast.LENGTH_SHORT).show()
    }

    companion object {
        @JvmStatic
        fun newInstance(contactId: String?): ContactFragment {
            val fragment = ContactFragment()
            val args = Bundle()
            // Stored under the key that onViewCreated checks, so a non-null id opens the screen
            // without the remove button.
            args.putString("detail_contact_id", contactId)
            fragment.arguments = args
            return fragment
        }
    }
}
