// Stand-in for the device's contacts provider (ContactsContract), which Robolectric lacks: its
// contacts, raw contacts, data rows (names, phones, emails, postal addresses) and groups, in an
// in-memory SQLite database. The tests and the start command register it and put contacts in it.
package com.renlenor.mybuilder.stub

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.GroupMembership
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import org.robolectric.Robolectric

/**
 * No READ_CONTACTS or WRITE_CONTACTS permission is checked on any call, unlike Android's contacts
 * provider.
 */
class DeviceContactsProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, photo_uri TEXT, " +
                "photo_thumb_uri TEXT, lookup TEXT, has_phone_number INTEGER DEFAULT 0, starred INTEGER DEFAULT 0, in_visible_group INTEGER DEFAULT 1)")
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_type TEXT, account_name TEXT, deleted INTEGER DEFAULT 0)")
        val data = (1..15).joinToString(", ") { "data$it TEXT" }
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT, is_primary INTEGER DEFAULT 0, $data)")
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, account_type TEXT, account_name TEXT, deleted INTEGER DEFAULT 0, group_visible INTEGER DEFAULT 1)")
        // The data view joins only display_name, photo_uri and lookup from the contact, where
        // Android's data rows also expose other contact columns such as starred and
        // has_phone_number.
        db.execSQL("CREATE VIEW data_view AS SELECT d.*, c.display_name AS display_name, c.photo_uri AS photo_uri, c.lookup AS lookup FROM data d LEFT JOIN contacts c ON c._id = d.contact_id")
        return true
    }

    private fun table(uri: Uri): Pair<String, String?> = when (MATCHER.match(uri)) {
        CONTACTS -> "contacts" to null
        CONTACT -> "contacts" to "_id = ${ContentUris.parseId(uri)}"
        LOOKUP -> "contacts" to "_id = ${uri.lastPathSegment}"
        RAW_CONTACTS -> "raw_contacts" to null
        DATA -> "data_view" to null
        PHONES -> "data_view" to "mimetype = '${Phone.CONTENT_ITEM_TYPE}'"
        EMAILS -> "data_view" to "mimetype = '${Email.CONTENT_ITEM_TYPE}'"
        POSTALS -> "data_view" to "mimetype = '${StructuredPostal.CONTENT_ITEM_TYPE}'"
        GROUPS -> "groups" to null
        else -> throw IllegalArgumentException("Unknown URI $uri")
    }

    private fun and(a: String?, b: String?) = listOfNotNull(a, b?.takeIf { it.isNotEmpty() }).joinToString(" AND ") { "($it)" }.ifEmpty { null }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val (table, where) = table(uri)
        return db.query(table, projection, and(where, selection), selectionArgs, null, null, sortOrder)
    }

    /**
     * Gives no MIME type for any URI, where Android's provider answers with the directory and item
     * types of contacts, raw contacts and data.
     */
    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val v = ContentValues(values ?: ContentValues())
        when (MATCHER.match(uri)) {
            RAW_CONTACTS -> {
                // Each raw contact gets a new contact of its own and loses its account type and
                // name, where Android keeps both account columns and may join raw contacts of one
                // person into one contact.
                val contactId = db.insert("contacts", null, ContentValues().apply { put("display_name", "") })
                db.execSQL("UPDATE contacts SET lookup = ? WHERE _id = ?", arrayOf("lookup$contactId", contactId))
                v.remove(ContactsContract.RawContacts.ACCOUNT_TYPE); v.remove(ContactsContract.RawContacts.ACCOUNT_NAME)
                v.put("contact_id", contactId)
                return ContentUris.withAppendedId(uri, db.insert("raw_contacts", null, v))
            }
            DATA -> {
                val rawId = v.getAsLong(ContactsContract.Data.RAW_CONTACT_ID)
                val contactId = db.rawQuery("SELECT contact_id FROM raw_contacts WHERE _id = ?", arrayOf(rawId.toString()))
                    .use { it.moveToFirst(); it.getLong(0) }
                v.put("contact_id", contactId)
                val id = db.insert("data", null, v)
                when (v.getAsString(ContactsContract.Data.MIMETYPE)) {
                    StructuredName.CONTENT_ITEM_TYPE -> {
                        val name = v.getAsString(StructuredName.DISPLAY_NAME) ?: listOfNotNull(
                            v.getAsString(StructuredName.GIVEN_NAME), v.getAsString(StructuredName.FAMILY_NAME)).joinToString(" ")
                        db.execSQL("UPDATE contacts SET display_name = ? WHERE _id = ?", arrayOf(name, contactId))
                    }
                    Phone.CONTENT_ITEM_TYPE -> db.execSQL("UPDATE contacts SET has_phone_number = 1 WHERE _id = ?", arrayOf(contactId))
                }
                return ContentUris.withAppendedId(uri, id)
            }
            GROUPS -> return ContentUris.withAppendedId(uri, db.insert("groups", null, v))
            else -> throw IllegalArgumentException("Cannot insert into $uri")
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (table, where) = table(uri)
        // Only contacts can be deleted, and their raw contacts and data rows stay. Android's
        // provider can also delete raw contacts, data rows and groups, and it removes a contact's
        // raw contacts along with it.
        if (table != "contacts") throw IllegalArgumentException("Cannot delete from $uri")
        return db.delete(table, and(where, selection), selectionArgs)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (table, where) = table(uri)
        return db.update(if (table == "data_view") "data" else table, values, and(where, selection), selectionArgs)
    }

    /** Adds a device contact the way the device's own contacts screen does; returns its contact id. */
    fun addContact(first: String, last: String, phone: String? = null, email: String? = null, street: String? = null,
                   city: String? = null, group: Long? = null): Long {
        val raw = ContentUris.parseId(insert(ContactsContract.RawContacts.CONTENT_URI, ContentValues()))
        fun data(mime: String, vararg pairs: Pair<String, Any?>) = insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.Data.RAW_CONTACT_ID, raw)
            put(ContactsContract.Data.MIMETYPE, mime)
            pairs.forEach { (k, value) -> if (value is Int) put(k, value) else put(k, value?.toString()) }
        })
        data(StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME to first, StructuredName.FAMILY_NAME to last)
        if (phone != null) data(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER to phone, Phone.TYPE to Phone.TYPE_MOBILE)
        if (email != null) data(Email.CONTENT_ITEM_TYPE, Email.ADDRESS to email, Email.TYPE to Email.TYPE_HOME)
        if (street != null) data(StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS to "$street, $city",
            StructuredPostal.STREET to street, StructuredPostal.CITY to city, StructuredPostal.TYPE to StructuredPostal.TYPE_HOME)
        if (group != null) data(GroupMembership.CONTENT_ITEM_TYPE, GroupMembership.GROUP_ROW_ID to group)
        return db.rawQuery("SELECT contact_id FROM raw_contacts WHERE _id = ?", arrayOf(raw.toString())).use { it.moveToFirst(); it.getLong(0) }
    }

    fun addGroup(title: String): Long = ContentUris.parseId(insert(ContactsContract.Groups.CONTENT_URI,
        ContentValues().apply { put(ContactsContract.Groups.TITLE, title) }))

    companion object {
        private const val CONTACTS = 1
        private const val CONTACT = 2
        private const val LOOKUP = 3
        private const val RAW_CONTACTS = 4
        private const val DATA = 5
        private const val PHONES = 6
        private const val EMAILS = 7
        private const val POSTALS = 8
        private const val GROUPS = 9
        private val MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            val a = ContactsContract.AUTHORITY
            addURI(a, "contacts", CONTACTS)
            addURI(a, "contacts/#", CONTACT)
            addURI(a, "contacts/lookup/*/#", LOOKUP)
            addURI(a, "raw_contacts", RAW_CONTACTS)
            addURI(a, "data", DATA)
            addURI(a, "data/phones", PHONES)
            addURI(a, "data/emails", EMAILS)
            addURI(a, "data/postals", POSTALS)
            addURI(a, "groups", GROUPS)
        }

        /** Registers a new, empty provider under the contacts authority. */
        fun install(): DeviceContactsProvider =
            Robolectric.setupContentProvider(DeviceContactsProvider::class.java, ContactsContract.AUTHORITY)
    }
}
