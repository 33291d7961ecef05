package com.renlenor.mybuilder.features.people_feed

import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.features.samples.ReturnAddressFragment

/** Hears a tap on a person of the people list. */
interface OnContactClickedListener {
    fun onContactClicked(id: String?)
}

/** The activity that hosts the people list and takes the chosen person. */
interface OnFragmentInteractionListener {
    fun onContactSelected(id: String)
}

/** The activity that takes a person's chosen email or phone. */
interface ContactPickedListener {
    fun onContactItemSelected(contact: ContactDetail, contactItem: String)
}

/** Hears the postal address chosen for a person, and whether its email is wanted too. */
interface ContactDetailsAddressPickListener {
    fun onContactItemSelected(contact: ContactDetail?, address: ReturnAddressFragment.Address?, pickEmailAsWell: Boolean?)
}
