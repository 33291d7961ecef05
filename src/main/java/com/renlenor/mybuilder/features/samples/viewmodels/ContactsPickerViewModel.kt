package com.renlenor.mybuilder.features.samples.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.features.contacts.presenters.ContactDetailPresenter
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.features.samples.ReturnAddressFragment

/**
 * The person picked as a sample's recipient, with the postal address and email it is sent to.
 * Only the members that the people list's picker mode calls; the samples flow adds its own.
 */
class ContactsPickerViewModel : ViewModel() {
    sealed class PickerState(val contactId: String) {
        class Initial : PickerState("")
        class Ok(contactId: String) : PickerState(contactId)
        class Cancel : PickerState("")
        class IncorrectCountry(contactId: String) : PickerState(contactId)
        class AddressReturnSame(contactId: String) : PickerState(contactId)
        class MissingInfo(val state: Int, contactId: String) : PickerState(contactId)
        class ShowEmails(contactId: String) : PickerState(contactId)
        class ContactExists(contactId: String) : PickerState(contactId)
        class ShowAddresses(contactId: String) : PickerState(contactId)
        class ShowEmailsAddresses(contactId: String) : PickerState(contactId)
        class ParsingAddress(contactId: String) : PickerState(contactId)
    }

    /** What a person lacks for a sample: 3 a postal address, 2 an email, 1 a phone, -1 nothing. */
    object InfoMissing {
        @JvmStatic
        fun getMissing(contact: ContactDetail): Int = when {
            contact.isMissingShippingInfo -> 3
            contact.isMissingEmail -> 2
            contact.isMissingPhone -> 1
            else -> -1
        }
    }

    private val state = MutableLiveData<PickerState>(PickerState.Initial())
    var contact: ContactDetail? = null
        private set
    var address: ReturnAddressFragment.Address? = null
        private set
    var email: String? = null
        private set

    fun getState(): LiveData<PickerState> = state

    fun resetState() {
        state.value = PickerState.Initial()
        pickedContact.value = null
    }

    /** The recipient picked for the sample (from the contact screen's extras), before its address is checked. */
    val pickedContact = MutableLiveData<Recipient?>()

    fun selectContact(id: String?) {
        val contact = ContactsDbHelper.getContactById(ContactsDbHelper.getInternalContactId(id))
            ?: return run { state.value = PickerState.Cancel() }
        ContactDetailPresenter.setContactWithAddress(App.getInstance(), contact)
        if (contact.apiContactId != 0L) return run { pickedContact.value = Recipient(contact) }
        // The order names each person by his server contact id, so a person the server lacks is added
        // there first; if that fails he is picked as he is, and the server refuses his order.
        ContactDetailPresenter.addContactToApi(contact).subscribe({
            contact.apiContactId = it.apiContactId
            pickedContact.value = Recipient(contact)
        }) { pickedContact.value = Recipient(contact) }
    }

    /** A person with no postal address asks for it; one with several asks which; else it is picked. */
    fun selectContactId(id: String) {
        val picked = ContactsDbHelper.getContactById(ContactsDbHelper.getInternalContactId(id)) ?: return run { state.value = PickerState.Cancel() }
        ContactDetailPresenter.setContactWithAddress(App.getInstance(), picked)
        when {
            picked.addresses.isEmpty() -> state.value = PickerState.MissingInfo(InfoMissing.getMissing(picked), id)
            picked.addresses.size > 1 -> state.value = PickerState.ShowAddresses(id)
            else -> selectContactAddress(picked, picked.addresses[0])
        }
    }

    fun selectContactAddress(contact: ContactDetail, address: ReturnAddressFragment.Address) {
        this.contact = contact
        this.address = address
        state.value = PickerState.Ok(contact.id.toString())
    }

    /** The address is kept and the email is asked for next. */
    fun selectContactAddressAndEmail(contact: ContactDetail, address: ReturnAddressFragment.Address) {
        this.contact = contact
        this.address = address
        state.value = PickerState.ShowEmails(contact.id.toString())
    }

    /** The email and address chosen on the samples contact screen: the recipient is picked again with them. */
    fun selectContactAddressAndEmail(contact: ContactDetail, email: String, address: ReturnAddressFragment.Address) {
        this.contact = contact
        this.address = address
        this.email = email
        pickedContact.value = Recipient(Recipient(Recipient(contact), address), email)
    }

    fun selectContactEmail(contact: ContactDetail, email: String) {
        this.contact = contact
        this.email = email
        state.value = PickerState.Ok(contact.id.toString())
    }

    /** A person that a sample goes to: who, the email and the postal address it is sent to. */
    class Recipient(
        val apiContactId: Long,
        val apiEmailMain: String?,
        val fullName: String?,
        val photoUrl: String?,
        val formattedAddress: String?,
        val id: String?,
        val address: ReturnAddressFragment.Address?
    ) : android.os.Parcelable {
        constructor(contact: ContactDetail) : this(contact.apiContactId, contact.whateverEmail, contact.fullName, contact.photoUrl,
            contact.addresses.firstOrNull()?.formatted(), contact.id.toString(), contact.addresses.firstOrNull())

        constructor(recipient: Recipient, address: ReturnAddressFragment.Address) : this(recipient.apiContactId, recipient.apiEmailMain,
            recipient.fullName, recipient.photoUrl, address.formatted(), recipient.id, address)

        constructor(recipient: Recipient, email: String) : this(recipient.apiContactId, email, recipient.fullName, recipient.photoUrl,
            recipient.formattedAddress, recipient.id, recipient.address)

        override fun writeToParcel(out: android.os.Parcel, flags: Int) {
            out.writeLong(apiContactId)
            listOf(apiEmailMain, fullName, photoUrl, formattedAddress, id).forEach { out.writeString(it) }
            out.writeInt(if (address == null) 0 else 1)
            address?.run { listOf(address, address2, zip, city, country, state, type).forEach { out.writeString(it) } }
        }

        override fun describeContents() = 0

        companion object CREATOR : android.os.Parcelable.Creator<Recipient> {
            override fun createFromParcel(p: android.os.Parcel) = Recipient(p.readLong(), p.readString(), p.readString(), p.readString(),
                p.readString(), p.readString(), if (p.readInt() == 0) null else ReturnAddressFragment.Address(p.readString(),
                    p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString()))

            override fun newArray(size: Int) = arrayOfNulls<Recipient>(size)
        }
    }
}
