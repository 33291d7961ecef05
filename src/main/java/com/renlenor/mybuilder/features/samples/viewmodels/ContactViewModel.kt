package com.renlenor.mybuilder.features.samples.viewmodels

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.features.contacts.ContactDetailFragment
import com.renlenor.mybuilder.features.contacts.presenters.ContactDetailPresenter
import com.renlenor.mybuilder.features.people_feed.ContactsFragment
import com.renlenor.mybuilder.features.samples.ReturnAddressFragment
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel.PickerState
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel.Recipient

/**
 * The recipient shown on the samples contact screen (ContactFragment): the person, with the email
 * and postal address chosen for the sample.
 */
class ContactViewModel : ViewModel() {
    val contactDetails = MutableLiveData<ContactDetail>()
    val recipient = MutableLiveData<Recipient?>()
    val state = MutableLiveData<PickerState?>()

    /** The recipient to show; its person is read from the store with the device's addresses. */
    fun setRecipient(recipient: Recipient) {
        this.recipient.value = recipient
        updateContact()
    }

    fun updateContact() {
        val picked = recipient.value ?: return
        // A person found only on the server has no local row (id "0"): he is shown as the recipient holds him.
        val contact = if (picked.id == "0") ContactDetail().apply {
            apiContactId = picked.apiContactId; fullName = picked.fullName; photoUrl = picked.photoUrl
            emailAddresses = listOfNotNull(picked.apiEmailMain?.let { arrayOf("Email", it) }); picked.address?.let { setAddress(it) }
        } else ContactsDbHelper.getContactById(ContactsDbHelper.getInternalContactId(picked.id)) ?: return
        ContactDetailPresenter.setContactWithAddress(App.getInstance(), contact)
        contactDetails.value = contact
    }

    fun selectContactAddress(address: ReturnAddressFragment.Address) {
        recipient.value = recipient.value?.let { Recipient(it, address) }
    }

    fun selectContactEmail(email: String) {
        recipient.value = recipient.value?.let { Recipient(it, email) }
    }

    /** Opens the person in the device's contacts to edit; without the permission it asks for it (request REQUEST_WRITE_CONTACTS). */
    fun editContact(fragment: Fragment) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(arrayOf(Manifest.permission.WRITE_CONTACTS), ContactsFragment.REQUEST_WRITE_CONTACTS)
            return
        }
        val contact = contactDetails.value ?: return
        fragment.startActivityForResult(Intent(Intent.ACTION_EDIT,
            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.deviceContactId)), ContactDetailFragment.EDIT_CONTACT_REQUEST)
    }
}
