package com.renlenor.mybuilder.features.samples.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.data.remote.Contact
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.features.samples.ReturnAddressFragment
import com.renlenor.mybuilder.features.samples.data.Sample
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel.Recipient
import com.renlenor.mybuilder.utils.ErrorType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The address check of a sample's recipient: a failed check asks to edit the person.
 */
class VerifyViewModel : ViewModel() {
    class ErrorModel(val message: String, val contactId: String)

    private val editContact = MutableLiveData<ErrorModel?>()

    fun getEditcontact(): LiveData<ErrorModel?> = editContact

    fun resetEditContact() {
        editContact.value = null
    }

    sealed class VerifyState {
        class VerifyScreen(val contactId: String, val recipient: Recipient, val suggestedAddress: ReturnAddressFragment.Address) : VerifyState()
        class VerifyFinish : VerifyState()
        class VerifyCantShip(val message: String) : VerifyState()
        class VerifyError(val message: String) : VerifyState()
        class VerifyUnable(val contactId: String, val recipient: Recipient) : VerifyState()
    }

    private val disposable = CompositeDisposable()
    val state = MutableLiveData<VerifyState?>()
    val verifiedRecipient = MutableLiveData<Recipient?>()
    val errorMessage = MutableLiveData<ErrorModel?>()

    override fun onCleared() {
        disposable.clear()
    }

    fun postEditContact(error: ErrorModel?) {
        editContact.value = error
    }

    fun reset() {
        state.value = null
    }

    /**
     * Has the server check the recipient's postal address: a verified one is picked as it is, a
     * suggested one is offered, one that can't be checked may still be picked, and an incomplete
     * one asks to edit the person.
     */
    fun startAddressVerification(contactId: String, recipient: Recipient, sample: Sample?) {
        val a = recipient.address
        disposable.add(App.apiManager.apiService.verifyAddress(a?.address, a?.address2, a?.city, a?.state, a?.zip, a?.country, sample?.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                when (result.status) {
                    "verified" -> {
                        verifiedRecipient.value = recipient
                        state.value = VerifyState.VerifyFinish()
                    }
                    "suggested" -> state.value = VerifyState.VerifyScreen(contactId, recipient, result.address!!)
                    "cant_ship" -> state.value = VerifyState.VerifyCantShip(result.message.orEmpty())
                    else -> state.value = VerifyState.VerifyUnable(contactId, recipient)
                }
            }, { e ->
                val message = (e as? HttpException)?.response()?.errorBody()?.string()
                    ?.let { runCatching { JSONObject(it).getString("error") }.getOrNull() }
                if ((e as? HttpException)?.code() == 422) errorMessage.value = ErrorModel(message.orEmpty(), contactId)
                else state.value = VerifyState.VerifyError(message ?: ErrorType.newInstance(e).toString())
            }))
    }

    /** The check of a person picked from the API's contacts, for the sample of this key. */
    fun startAddressVerification(contact: Contact, sampleKey: String?) =
        startAddressVerification(contact.id, Recipient(ContactDetail(contact)),
            sampleKey?.let { App.getDataManager().getItem(Sample::class.java, "key", it) })

    /** The recipient goes with the address the user chose on the verify screens. */
    fun pickAddress(recipient: Recipient) {
        verifiedRecipient.value = recipient
        state.value = VerifyState.VerifyFinish()
    }
}
