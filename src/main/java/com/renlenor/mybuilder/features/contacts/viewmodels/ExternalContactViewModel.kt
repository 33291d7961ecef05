package com.renlenor.mybuilder.features.contacts.viewmodels

import android.app.SearchManager
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.data.remote.Contact
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus
import com.renlenor.mybuilder.utils.ErrorType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The state shared by the screens of a contact that is not on the device: the API's contacts,
 * found by email, shown, added, edited and picked.
 */
class ExternalContactViewModel : ViewModel() {
    sealed class ContactEditState {
        class ContactAdd : ContactEditState()
        class ContactEditSuccess : ContactEditState()
        class ContactAddSuccess(val contact: Contact?) : ContactEditState()
        class ContactEditError(val message: String) : ContactEditState()
    }

    private val disposable = CompositeDisposable()
    private val selectedLead = MutableLiveData<Contact?>()
    private val contact = MutableLiveData<Contact?>()
    /** The contact that the detail screen shows; a saved edit updates it. */
    val detail = MutableLiveData<Contact?>()
    val editState = MutableLiveData<ContactEditState?>()
    val editContact = MutableLiveData<Contact?>()
    val verifiedLead = MutableLiveData<Contact?>()
    val loading = MutableLiveData<Boolean>()
    /** The email last searched for and not found, offered to the contact that is added. */
    val notFound = MutableLiveData<String?>()

    fun getSelectedLead(): LiveData<Contact?> = selectedLead

    fun selectLead(contact: Contact) {
        selectedLead.value = contact
    }

    fun resetLead() {
        selectedLead.value = null
    }

    fun getContact(): LiveData<Contact?> = contact

    fun resetContact() {
        contact.value = null
    }

    fun openContact(contact: Contact) {
        detail.value = contact
        this.contact.value = contact
    }

    fun hideLoadingView() {
        loading.value = false
    }

    /** A search from the system's search (ACTION_SEARCH) looks the query up as an email. */
    fun handleIntent(intent: Intent) {
        if (Intent.ACTION_SEARCH == intent.action) {
            intent.getStringExtra(SearchManager.QUERY)?.let { search(it) }
        }
    }

    /** Looks a contact up by its email: a found one opens, an unknown email may be added. */
    fun search(email: String) {
        loading.value = true
        notFound.value = null
        disposable.add(App.apiManager.apiService.getContactByEmail(email.trim())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cw ->
                hideLoadingView()
                if (cw.contactNotFound()) notFound.value = email.trim() else openContact(cw.contact)
            }, { e ->
                hideLoadingView()
                editState.value = ContactEditState.ContactEditError(ErrorType.newInstance(e).toString())
            }))
    }

    fun addContact() {
        editState.value = ContactEditState.ContactAdd()
    }

    /** The contact of this API id, for the detail screen. */
    fun loadContact(id: String) {
        loading.value = true
        disposable.add(App.apiManager.apiService.getContact(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cw ->
                hideLoadingView()
                detail.value = cw.contact
            }, { e ->
                hideLoadingView()
                editState.value = ContactEditState.ContactEditError(ErrorType.newInstance(e).toString())
            }))
    }

    /** Adds the contact (no contact given) or saves the edit of the given one, with these fields. */
    fun saveContact(contact: Contact?, fields: Map<String, String>) {
        val request: Observable<RequestStatus> =
            if (contact == null) App.apiManager.apiService.addContact(fields)
            else App.apiManager.apiService.editContact(contact.id, fields)
        disposable.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status ->
                if (!status.isSuccess) {
                    editState.value = ContactEditState.ContactEditError(status.errorMessage.orEmpty())
                } else if (contact == null) {
                    editState.value = ContactEditState.ContactAddSuccess(status.requestSuccess.contact)
                } else {
                    detail.value = status.requestSuccess.contact ?: contact
                    editState.value = ContactEditState.ContactEditSuccess()
                }
            }, { e -> editState.value = ContactEditState.ContactEditError(ErrorType.newInstance(e).toString()) }))
    }

    override fun onCleared() {
        disposable.clear()
    }
}
