package com.renlenor.mybuilder.features.samples.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.features.people_feed.ContactsFilter

/** The filter of the people list, shared by the screens that set it and the list that observes it. */
class ContactsFilterViewModel : ViewModel() {
    private val filter = MutableLiveData<ContactsFilter>(ContactsFilter.All())

    var state: ContactsFilter
        @JvmName("stateValue") get() = filter.value ?: ContactsFilter.All()
        set(value) {
            filter.value = value
        }

    fun getState(): LiveData<ContactsFilter> = filter
}
