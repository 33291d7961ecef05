/*
 * Copies contacts between the device's contacts provider and the local people database, and toward
 * the API. Device contacts are read in by addContact(Context, String), which finds a local person
 * through linkedId and fills names, phones, emails and a first address; the ContactDetail overload
 * writes a person back as a new raw contact. Selected ids, deleted_contacts and people rows live
 * in the database from ContactsDbHelper. addContact and mergeApiContacts notify PEOPLE_CONTENT_URI
 * after saving, and hideContact writes through that provider URI. Phones and emails are kept as
 * [label, value] arrays throughout, the layout the device and vCard writers rely on.
 */
package com.renlenor.mybuilder.utils

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.data.database.ContactsContentProvider
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.data.remote.ContactsWrapper
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus
import com.renlenor.mybuilder.features.samples.ReturnAddressFragment.Address
import io.reactivex.Observable

/** Moves contacts between the device's contacts, the local contacts database and the API. */
object ContactsDbUtils {

    /** The device's contact ids, in the order the device lists them. */
    @JvmStatic
    fun getDeviceContactIds(context: Context): List<String> {
        val ids = ArrayList<String>()
        // Sorted by _ID ascending, which insertNewAddedContactId relies on to find the highest id;
        // a null cursor gives an empty list.
        context.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, arrayOf(ContactsContract.Contacts._ID),
            null, null, ContactsContract.Contacts._ID)?.use { while (it.moveToNext()) ids.add(it.getString(0)) }
        return ids
    }

    /**
     * Reads the device contact, with its first postal address, into the local database: a new
     * person, or the person already linked to it, whose folders and API id stay. A contact
     * deleted here is not brought back.
     */
    @JvmStatic
    fun addContact(context: Context, deviceContactId: String) {
        val db = ContactsDbHelper.getDatabase().writableDatabase
        // A device contact deleted here stays out: its id in deleted_contacts ends the import
        // before anything is read.
        db.rawQuery("SELECT 1 FROM deleted_contacts WHERE device_contact_id = ?", arrayOf(deviceContactId)).use {
            if (it.moveToFirst()) return
        }
        val resolver = context.contentResolver
        var name = ""
        var photo: String? = null
        resolver.query(ContactsContract.Contacts.CONTENT_URI, null, ContactsContract.Contacts._ID + " = ?",
            arrayOf(deviceContactId), null)?.use {
            // No device row for the id, or a null cursor through the elvis below, means nothing is
            // imported.
            if (!it.moveToFirst()) return
            name = it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)) ?: ""
            photo = it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI))
        } ?: return
        // Reuses the person already linked to this device id, so its folders and API id carry into
        // the save; when getContactById gives none, a fresh ContactDetail is filled.
        val contact = ContactsDbHelper.getContactById(linkedId(db, deviceContactId)) ?: ContactDetail()
        contact.deviceContactId = deviceContactId.toLong()
        contact.fullName = name
        // A device contact without a photo keeps the stored photo instead of clearing it.
        contact.photoUrl = photo ?: contact.photoUrl
        val byContact = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?"
        resolver.query(ContactsContract.Data.CONTENT_URI, null, byContact, arrayOf(deviceContactId, StructuredName.CONTENT_ITEM_TYPE), null)?.use {
            if (it.moveToFirst()) {
                contact.firstName = it.getString(it.getColumnIndexOrThrow(StructuredName.GIVEN_NAME))
                contact.lastName = it.getString(it.getColumnIndexOrThrow(StructuredName.FAMILY_NAME))
            }
        }
        // Without a structured name, the display name is split at its first space: "Ann Marie Lee"
        // gives first "Ann" and last "Marie Lee"; "Cher" gives "Cher" and an empty last name.
        if (contact.firstName.isEmpty() && contact.lastName.isEmpty()) {
            contact.firstName = name.substringBefore(' ')
            contact.lastName = name.substringAfter(' ', "")
        }
        // Each number becomes [label, number], the label being the type's display text or the
        // custom label.
        contact.phoneNumbers = readPairs(context, Phone.CONTENT_URI, Phone.CONTACT_ID, deviceContactId, Phone.NUMBER) { type, label ->
            Phone.getTypeLabel(context.resources, type, label).toString()
        }
        contact.emailAddresses = readPairs(context, Email.CONTENT_URI, Email.CONTACT_ID, deviceContactId, Email.ADDRESS) { type, label ->
            Email.getTypeLabel(context.resources, type, label).toString()
        }
        resolver.query(ContactsContract.Data.CONTENT_URI, null, byContact, arrayOf(deviceContactId, StructuredPostal.CONTENT_ITEM_TYPE), null)?.use {
            fun field(column: String) = it.getString(it.getColumnIndexOrThrow(column))
            // Only the first postal row is used, and the second Address argument is always empty.
            if (it.moveToFirst()) contact.setAddress(Address(field(StructuredPostal.STREET), "", field(StructuredPostal.POSTCODE),
                field(StructuredPostal.CITY), field(StructuredPostal.COUNTRY), field(StructuredPostal.REGION)))
        }
        ContactsDbHelper.saveContact(contact)
        // Observers of the people URI are told to reload after the save.
        context.contentResolver.notifyChange(ContactsContentProvider.PEOPLE_CONTENT_URI, null)
    }

    /**
     * The _id of the first person linked to the device id, or null when none is.
     */
    private fun linkedId(db: SQLiteDatabase, deviceContactId: String): String? =
        db.rawQuery("SELECT _id FROM people WHERE device_contact_id = ?", arrayOf(deviceContactId)).use {
            if (it.moveToFirst()) it.getString(0) else null
        }

    /**
     * Collects [label, value] pairs for the id's rows, skipping rows with a null value. Phone.TYPE
     * and Phone.LABEL are read for email rows too, since the platform's common type and label
     * columns are the same for both kinds.
     */
    private fun readPairs(context: Context, uri: android.net.Uri, idColumn: String, id: String, valueColumn: String,
                          label: (Int, String?) -> String): List<Array<String>> {
        val list = ArrayList<Array<String>>()
        context.contentResolver.query(uri, null, "$idColumn = ?", arrayOf(id), null)?.use {
            while (it.moveToNext()) {
                val value = it.getString(it.getColumnIndexOrThrow(valueColumn)) ?: continue
                val type = it.getInt(it.getColumnIndexOrThrow(Phone.TYPE))
                list.add(arrayOf(label(type, it.getString(it.getColumnIndexOrThrow(Phone.LABEL))), value))
            }
        }
        return list
    }

    /** Writes the person into the device's contacts; returns the new device contact id, or -1. */
    @JvmStatic
    fun addContact(context: Context, contact: ContactDetail): Long {
        val ops = ArrayList<ContentProviderOperation>()
        // A raw contact with null account type and name; the later inserts take its id by back
        // reference to result 0.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
            .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build())
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
            .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
            .withValue(StructuredName.GIVEN_NAME, contact.firstName)
            .withValue(StructuredName.FAMILY_NAME, contact.lastName).build())
        // Phones and emails are written as custom types labelled with pair[0] and valued with
        // pair[1], the layout readPairs produces.
        for (phone in contact.phoneNumbers) ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
            .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
            .withValue(Phone.NUMBER, phone[1]).withValue(Phone.TYPE, Phone.TYPE_CUSTOM).withValue(Phone.LABEL, phone[0]).build())
        for (email in contact.emailAddresses) ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
            .withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
            .withValue(Email.ADDRESS, email[1]).withValue(Email.TYPE, Email.TYPE_CUSTOM).withValue(Email.LABEL, email[0]).build())
        // A failure in the batch or the lookup, or no matching row, returns -1.
        return try {
            val results = context.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
            // The raw contact's id comes from the first result; the device contact id is then
            // looked up as that raw contact's aggregate CONTACT_ID.
            val rawId = ContentUris.parseId(results[0].uri!!)
            context.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, arrayOf(ContactsContract.RawContacts.CONTACT_ID),
                ContactsContract.RawContacts._ID + " = ?", arrayOf(rawId.toString()), null)?.use {
                if (it.moveToFirst()) it.getLong(0) else -1L
            } ?: -1L
        } catch (e: Exception) {
            e.printStackTrace()
            -1L
        }
    }

    /** Remembers the device contacts chosen for a selective sync. */
    @JvmStatic
    fun addSelectedContactsIds(context: Context, ids: List<String>) {
        val db = ContactsDbHelper.getDatabase().writableDatabase
        for (id in ids) {
            // CONFLICT_IGNORE skips a row that would violate a constraint, so one conflict doesn't
            // stop the others.
            db.insertWithOnConflict("selected_contacts", null, ContentValues().apply { put("device_contact_id", id) },
                SQLiteDatabase.CONFLICT_IGNORE)
        }
    }

    /** The device contacts chosen for a selective sync. */
    @JvmStatic
    fun getSelectedContactsIds(): Set<String> {
        val ids = HashSet<String>()
        // Reads every row of selected_contacts; an empty table gives an empty set.
        ContactsDbHelper.getDatabase().readableDatabase.rawQuery("SELECT device_contact_id FROM selected_contacts", null)
            .use { while (it.moveToNext()) ids.add(it.getString(0)) }
        return ids
    }

    /** The local ids of the people who lack a name or both an email and a phone. */
    @JvmStatic
    fun getContactsMissingInfo(db: SQLiteDatabase): Set<String> {
        val ids = HashSet<String>()
        // Scans every row of the people view, building a ContactDetail at each cursor position and
        // keeping those whose isMissingInfo holds.
        db.query(ContactsDbHelper.VIEW_PEOPLE, null, null, null, null, null, null).use {
            while (it.moveToNext()) {
                val contact = ContactDetail(it)
                if (contact.isMissingInfo) ids.add(contact.id.toString())
            }
        }
        return ids
    }

    /** The person as a vCard 3.0 text. */
    @JvmStatic
    fun getVcardForContact(contact: ContactDetail?, context: Context?): String {
        // A null contact throws IllegalArgumentException rather than producing an empty card.
        val c = contact ?: throw IllegalArgumentException("no contact")
        val sb = StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\n")
        // Lines end in CRLF as vCard requires; N holds family name, then given name, then three
        // empty parts.
        sb.append("N:").append(c.lastName).append(';').append(c.firstName).append(";;;\r\n")
        sb.append("FN:").append(c.fullName).append("\r\n")
        // A pair ["mobile", "555 0100"] gives "TEL;TYPE=mobile:555 0100".
        for (phone in c.phoneNumbers) sb.append("TEL;TYPE=").append(phone[0]).append(':').append(phone[1]).append("\r\n")
        for (email in c.emailAddresses) sb.append("EMAIL;TYPE=").append(email[0]).append(':').append(email[1]).append("\r\n")
        // ADR parts in vCard order: empty PO box, apiAddress2 as extended address, address as
        // street, then city, region, postal code and country; written only when address is
        // non-empty.
        if (c.address.isNotEmpty()) sb.append("ADR:;").append(c.apiAddress2).append(';').append(c.address).append(';')
            .append(c.apiCity).append(';').append(c.apiState).append(';').append(c.apiZip).append(';').append(c.apiCountry).append("\r\n")
        if (!c.notes.isNullOrEmpty()) sb.append("NOTE:").append(c.notes).append("\r\n")
        return sb.append("END:VCARD\r\n").toString()
    }

    /**
     * Puts the person in the Hidden folder, or takes it out, here and on the API when the API
     * has it.
     */
    @JvmStatic
    fun hideContact(context: Context, contactId: String?, hide: Boolean): Observable<RequestStatus> {
        // Maps the given id to the local id; with no person there, an error Observable is
        // returned.
        val internalId = ContactsDbHelper.getInternalContactId(contactId)
        val contact = ContactsDbHelper.getContactById(internalId)
            ?: return Observable.error(IllegalArgumentException("no contact $contactId"))
        // Splits folders on commas, trims them and drops blanks and any Hidden entry, so Hidden
        // appears at most once: "Work, Hidden,,Family" gives "Work,Family", or
        // "Work,Family,Hidden" when hiding.
        val folders = contact.folders.split(",").map { it.trim() }.filter { it.isNotEmpty() && it != "Hidden" }
        val tags = (if (hide) folders + "Hidden" else folders).joinToString(",")
        // The local change is made first, whatever the API call's outcome.
        context.contentResolver.update(ContentUris.withAppendedId(ContactsContentProvider.PEOPLE_CONTENT_URI, internalId.toLong()),
            ContentValues().apply { put("folders", tags) }, null, null)
        // Only people with a positive API id are sent; the caller receives the API's Observable.
        if (contact.apiContactId > 0) {
            return App.getApiManager().apiService.editContact(contact.apiContactId.toString(), hashMapOf("tags_complete" to tags))
        }
        // Otherwise a ready success status is returned at once.
        return Observable.just(RequestStatus().apply { requestSuccess = RequestStatus.RequestSuccess() })
    }

    /**
     * After the device's insert screen: the newest device contact that no person is linked to
     * yet is chosen for sync and read in.
     */
    @JvmStatic
    fun insertNewAddedContactId(context: Context) {
        val db = ContactsDbHelper.getDatabase().readableDatabase
        // The last id in ascending _ID order that no person is linked to; if there is none,
        // nothing happens.
        val newest = getDeviceContactIds(context).lastOrNull { linkedId(db, it) == null } ?: return
        // Marked as selected before importing; addContact still skips ids listed in
        // deleted_contacts.
        addSelectedContactsIds(context, listOf(newest))
        addContact(context, newest)
    }

    /** Stores the API's contact: into the person linked to it (by API or device id), or as a new person. */
    @JvmStatic
    fun mergeApiContacts(wrapper: ContactsWrapper) {
        // A wrapper without a contact is ignored.
        val api = ContactDetail(wrapper.contact ?: return)
        val db = ContactsDbHelper.getDatabase().readableDatabase
        // The device_contact_id <> 0 guard keeps an API contact with device id 0 from matching
        // every unlinked person stored with 0; the first matching row wins.
        val localId = db.rawQuery("SELECT _id FROM people WHERE api_contact_id = ? OR (device_contact_id <> 0 AND device_contact_id = ?)",
            arrayOf(api.apiContactId.toString(), api.deviceContactId.toString())).use { if (it.moveToFirst()) it.getString(0) else null }
        val local = ContactsDbHelper.getContactById(localId)
        if (local != null) {
            // Carrying the local id over ties the saved record to that person; device id, emails,
            // phones and photo come from the local record only where the API gives none.
            api.id = local.id
            if (api.deviceContactId == 0L) api.deviceContactId = local.deviceContactId
            if (api.emailAddresses.isEmpty()) api.emailAddresses = local.emailAddresses
            if (api.phoneNumbers.isEmpty()) api.phoneNumbers = local.phoneNumbers
            if (api.photoUrl == null) api.photoUrl = local.photoUrl
        }
        ContactsDbHelper.saveContact(api)
        // No Context is passed in, so the application's resolver notifies observers.
        App.getInstance().contentResolver.notifyChange(ContactsContentProvider.PEOPLE_CONTENT_URI, null)
    }
}
