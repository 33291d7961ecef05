package com.renlenor.mybuilder.features.samples.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The address check of a sample's recipient: a failed check asks to edit the person. Only the
 * members that the people list calls.
 */
class VerifyViewModel : ViewModel() {
    class ErrorModel(val message: String, val contactId: String)

    private val editContact = MutableLiveData<ErrorModel?>()

    fun getEditcontact(): LiveData<ErrorModel?> = editContact

    fun resetEditContact() {
        editContact.value = null
    }
}
