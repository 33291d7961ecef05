package com.renlenor.mybuilder.features.drips_campaign.interfaces

import com.renlenor.mybuilder.data.remote.ContactDetail

/** Hears the email or phone chosen from a person's details. */
interface ContactDetailsPickListener {
    fun onContactItemPick(contact: ContactDetail, contactItem: String)
}
