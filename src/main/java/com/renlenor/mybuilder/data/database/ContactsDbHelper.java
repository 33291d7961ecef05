package com.renlenor.mybuilder.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlenor.mybuilder.App;
import com.renlenor.mybuilder.data.remote.ContactDetail;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.util.ArrayList;
import java.util.List;

/**
 * The local contacts database: people (one row a person, with its Hot/Cold/Hidden folders and
 * its device and API ids), their emails and phones, the device contacts chosen for a selective
 * sync and the people deleted here. The view people_view adds each person's emails and phones.
 */
public class ContactsDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "contacts.db";
    public static final String TABLE_PEOPLE = "people";
    public static final String VIEW_PEOPLE = "people_view";
    public static final String TABLE_EMAILS = "jt_persons_email";
    public static final String TABLE_PHONES = "jt_persons_phone";
    public static final String TABLE_SELECTED = "selected_contacts";
    public static final String TABLE_DELETED = "deleted_contacts";

    private static ContactsDbHelper instance;
    private static Context owner;

    private ContactsDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized ContactsDbHelper getDatabase() {
        // One database for the running application (a new one replaces it, as under tests).
        if (instance == null || owner != App.getInstance()) {
            owner = App.getInstance();
            instance = new ContactsDbHelper(owner);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE people (_id INTEGER PRIMARY KEY AUTOINCREMENT, api_contact_id INTEGER DEFAULT 0, "
                + "device_contact_id INTEGER DEFAULT 0, first_name TEXT DEFAULT '', last_name TEXT DEFAULT '', "
                + "full_name TEXT DEFAULT '', org_company TEXT DEFAULT '', folders TEXT DEFAULT '', photo_url TEXT, "
                + "notes TEXT, address TEXT DEFAULT '', address2 TEXT DEFAULT '', city TEXT DEFAULT '', "
                + "state TEXT DEFAULT '', zip TEXT DEFAULT '', country TEXT DEFAULT '', websites TEXT DEFAULT '', "
                + "events TEXT DEFAULT '', active_request TEXT, sent_samples TEXT DEFAULT '')");
        db.execSQL("CREATE TABLE jt_persons_email (_id INTEGER, label TEXT, value TEXT)");
        db.execSQL("CREATE TABLE jt_persons_phone (_id INTEGER, label TEXT, value TEXT)");
        db.execSQL("CREATE TABLE selected_contacts (device_contact_id TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE deleted_contacts (_id INTEGER, device_contact_id INTEGER)");
        db.execSQL("CREATE VIEW people_view AS SELECT p.*, "
                + "(SELECT group_concat(e.label || char(9) || e.value, char(10)) FROM jt_persons_email e WHERE e._id = p._id) AS emails, "
                + "(SELECT group_concat(f.label || char(9) || f.value, char(10)) FROM jt_persons_phone f WHERE f._id = p._id) AS phones "
                + "FROM people p");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static ContactDetail getContactById(String id) {
        if (id == null) return null;
        try (Cursor c = getDatabase().getReadableDatabase().query(VIEW_PEOPLE, null, "_id = ?", new String[]{id}, null, null, null)) {
            return c.moveToFirst() ? new ContactDetail(c) : null;
        }
    }

    /** Empties the database, as a logout does. */
    public static void clearAll() {
        SQLiteDatabase db = getDatabase().getWritableDatabase();
        for (String table : new String[]{TABLE_PEOPLE, TABLE_EMAILS, TABLE_PHONES, TABLE_SELECTED, TABLE_DELETED}) db.delete(table, null, null);
    }

    /** The person with this API contact id (as a link or push names it), or null. */
    public static ContactDetail getContactByApiId(String apiId) {
        try (Cursor c = getDatabase().getReadableDatabase().query(VIEW_PEOPLE, null, "api_contact_id = ?", new String[]{apiId}, null, null, null)) {
            return c.moveToFirst() ? new ContactDetail(c) : null;
        }
    }

    /**
     * The local id of a person named by its local id or, when no row has that local id, by its
     * API contact id. "0" when none.
     */
    public static String getInternalContactId(String id) {
        if (id == null) return "0";
        try (Cursor c = getDatabase().getReadableDatabase().rawQuery(
                "SELECT _id FROM people WHERE _id = ? OR api_contact_id = ? ORDER BY (_id = ?) DESC LIMIT 1",
                new String[]{id, id, id})) {
            return c.moveToFirst() ? c.getString(0) : "0";
        }
    }

    /** The local id of the first visible person in the given sort ("first_name" or "last_name"), "0" when none. */
    public static String getFirstContactId(String sort) {
        String order = "last_name".equals(sort) ? "last_name COLLATE NOCASE, first_name COLLATE NOCASE"
                : "first_name COLLATE NOCASE, last_name COLLATE NOCASE";
        try (Cursor c = getDatabase().getReadableDatabase().query(TABLE_PEOPLE, new String[]{"_id"},
                "folders NOT LIKE '%Hidden%'", null, null, null, order, "1")) {
            return c.moveToFirst() ? c.getString(0) : "0";
        }
    }

    /** The people of the list that have an email. */
    public static List<ContactDetail> getEmails(List<ContactDetail> list) {
        List<ContactDetail> result = new ArrayList<>();
        for (ContactDetail contact : list) if (!contact.isMissingEmail()) result.add(contact);
        return result;
    }

    /** The people of the list that have a postal address, on the device or stored here. */
    public static List<ContactDetail> getContactsWithAddresses(Context context, List<ContactDetail> list) {
        List<ContactDetail> result = new ArrayList<>();
        for (ContactDetail contact : list) {
            boolean onDevice = false;
            if (contact.getDeviceContactId() > 0) {
                try (Cursor c = context.getContentResolver().query(StructuredPostal.CONTENT_URI, new String[]{StructuredPostal._ID},
                        StructuredPostal.CONTACT_ID + " = ?", new String[]{String.valueOf(contact.getDeviceContactId())}, null)) {
                    onDevice = c != null && c.moveToFirst();
                } catch (SecurityException e) {
                    onDevice = false;
                }
            }
            if (onDevice || !contact.getAddresses().isEmpty()) result.add(contact);
        }
        return result;
    }

    /** Reads again which samples were sent to each person of the list. */
    public static List<ContactDetail> getSentSamples(List<ContactDetail> list) {
        SQLiteDatabase db = getDatabase().getReadableDatabase();
        for (ContactDetail contact : list) {
            try (Cursor c = db.query(TABLE_PEOPLE, new String[]{"sent_samples"}, "_id = ?",
                    new String[]{String.valueOf(contact.getId())}, null, null, null)) {
                if (c.moveToFirst()) contact.setSentSamplesText(c.getString(0));
            }
        }
        return list;
    }

    /** The local ids of the people deleted here. */
    public static List<String> getDeletedContacts() {
        List<String> ids = new ArrayList<>();
        try (Cursor c = getDatabase().getReadableDatabase().query(TABLE_DELETED, new String[]{"_id"}, null, null, null, null, null)) {
            while (c.moveToNext()) ids.add(c.getString(0));
        }
        return ids;
    }

    /** Inserts the person, or updates it when it has a local id; its emails and phones are replaced. */
    public static void saveContact(ContactDetail contact) {
        SQLiteDatabase db = getDatabase().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("api_contact_id", contact.getApiContactId());
        values.put("device_contact_id", contact.getDeviceContactId());
        values.put("first_name", contact.getFirstName());
        values.put("last_name", contact.getLastName());
        values.put("full_name", contact.getFullName());
        values.put("folders", contact.getFolders());
        values.put("photo_url", contact.getPhotoUrl());
        values.put("notes", contact.getNotes());
        values.put("address", contact.getAddress());
        values.put("address2", contact.getApiAddress2());
        values.put("city", contact.getApiCity());
        values.put("state", contact.getApiState());
        values.put("zip", contact.getApiZip());
        values.put("country", contact.getApiCountry());
        values.put("active_request", contact.getActiveRequest());
        db.beginTransaction();
        try {
            if (contact.getId() > 0 && db.update(TABLE_PEOPLE, values, "_id = ?", new String[]{String.valueOf(contact.getId())}) > 0) {
                db.delete(TABLE_EMAILS, "_id = ?", new String[]{String.valueOf(contact.getId())});
                db.delete(TABLE_PHONES, "_id = ?", new String[]{String.valueOf(contact.getId())});
            } else {
                contact.setId((int) db.insert(TABLE_PEOPLE, null, values));
            }
            savePairs(db, TABLE_EMAILS, contact.getId(), contact.getEmailAddresses());
            savePairs(db, TABLE_PHONES, contact.getId(), contact.getPhoneNumbers());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static void savePairs(SQLiteDatabase db, String table, int id, List<String[]> pairs) {
        for (String[] pair : pairs) {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("label", pair[0]);
            values.put("value", pair[1]);
            db.insert(table, null, values);
        }
    }
}
