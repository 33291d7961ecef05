package com.renlenor.mybuilder.features.people_feed

/**
 * What the people list shows: everyone, a search, the people with an active request, or those a
 * sample was or was not sent to; each may further need an email or a postal address.
 */
sealed class ContactsFilter(val address: Boolean = false, val email: Boolean = false) {
    class All(address: Boolean = false, email: Boolean = false) : ContactsFilter(address, email)
    class Search(val search: String?, address: Boolean = false, email: Boolean = false) : ContactsFilter(address, email)
    class Requests(address: Boolean = false, email: Boolean = false) : ContactsFilter(address, email)
    class SampleSelected(val sampleId: String, address: Boolean = false, email: Boolean = false) : ContactsFilter(address, email)
    class Unsent(val sampleId: String, address: Boolean = false, email: Boolean = false) : ContactsFilter(address, email)
}
