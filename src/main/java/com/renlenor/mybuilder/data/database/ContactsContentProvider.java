/*
 * Serves content URIs under AUTHORITY from ContactsDbHelper's database. Queries read people_view,
 * which adds each person's emails and phones, while inserts, updates and deletes write the people
 * table. A "people/#" URI narrows a call to one _id, combined with the caller's selection by
 * where(). Each write notifies PEOPLE_CONTENT_URI, and each query cursor watches that URI, so
 * observers of any cursor hear of every change.
 */
package com.renlenor.mybuilder.data.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** The app's own provider of the people of the local contacts database (ContactsDbHelper). */
public class ContactsContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.renlenor.mybuilder.contacts";
    public static final Uri PEOPLE_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/people");

    /**
     * PEOPLE matches the whole collection and PERSON matches a numeric row id after it.
     */
    private static final int PEOPLE = 1;
    private static final int PERSON = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "people", PEOPLE);
        MATCHER.addURI(AUTHORITY, "people/#", PERSON);
    }

    @Override
    public boolean onCreate() {
        // Nothing is opened here, because each call asks ContactsDbHelper.getDatabase for the
        // database.
        return true;
    }

    private static String where(Uri uri, String selection) {
        // For example, people/7 with selection "folders LIKE ?" gives "_id = 7 AND (folders LIKE
        // ?)", and people/7 with no selection gives "_id = 7". The parentheses keep an OR in the
        // selection from widening the id filter. A collection URI keeps its selection, which may
        // be null.
        if (MATCHER.match(uri) != PERSON) return selection;
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = ContactsDbHelper.getDatabase().getReadableDatabase()
                .query(ContactsDbHelper.VIEW_PEOPLE, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        // The collection URI is watched even for a single-person query, so any write to people
        // reaches this cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), PEOPLE_CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI that is not PERSON, an unmatched one included, gets the directory type.
        return MATCHER.match(uri) == PERSON ? "vnd.android.cursor.item/person" : "vnd.android.cursor.dir/person";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The uri is not consulted. The row always goes to the people table, and the returned URI
        // carries the new row id.
        long id = ContactsDbHelper.getDatabase().getWritableDatabase().insert(ContactsDbHelper.TABLE_PEOPLE, null, values);
        getContext().getContentResolver().notifyChange(PEOPLE_CONTENT_URI, null);
        return ContentUris.withAppendedId(PEOPLE_CONTENT_URI, id);
    }

    /** Deleted people are remembered, so that a sync does not bring their device contact back. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = ContactsDbHelper.getDatabase().getWritableDatabase();
        String where = where(uri, selection);
        // The copy runs before the delete with the same where clause and arguments, so it records
        // exactly the rows about to go; a null where copies every person. execSQL needs a non-null
        // bind-argument array, hence the empty one.
        db.execSQL("INSERT INTO " + ContactsDbHelper.TABLE_DELETED + " SELECT _id, device_contact_id FROM people"
                + (where == null ? "" : " WHERE " + where), selectionArgs == null ? new Object[0] : selectionArgs);
        // The count returned is the number of people rows deleted, not the number of rows copied.
        int count = db.delete(ContactsDbHelper.TABLE_PEOPLE, where, selectionArgs);
        getContext().getContentResolver().notifyChange(PEOPLE_CONTENT_URI, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = ContactsDbHelper.getDatabase().getWritableDatabase()
                .update(ContactsDbHelper.TABLE_PEOPLE, values, where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(PEOPLE_CONTENT_URI, null);
        return count;
    }
}
