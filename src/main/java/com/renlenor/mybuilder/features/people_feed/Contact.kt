/*
 * Holds a contact's name, photo URI, id and a mutable synced flag.
 */
package com.renlenor.mybuilder.features.people_feed

import android.net.Uri

data class Contact(val name: String, val photo: Uri, val id: String, var synced: Boolean)
