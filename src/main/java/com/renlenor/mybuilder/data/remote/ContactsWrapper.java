package com.renlenor.mybuilder.data.remote;

import com.google.gson.annotations.SerializedName;

/** The API's answer to a contact look-up. */
public class ContactsWrapper {
    @SerializedName("contact")
    public Contact contact;

    public Contact getContact() {
        return contact;
    }

    public boolean contactNotFound() {
        return contact == null;
    }
}
