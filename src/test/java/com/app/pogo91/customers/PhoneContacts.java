/*
 * Stands in for the contacts provider under the contacts authority: install() registers it and
 * add() writes one contact as a batch of three inserts. query() serves every stored number joined
 * with its contact's name. The names and phones collections are the shared state: insert fills
 * them and query reads them. The uri and selection that query receives are ignored.
 */
package com.app.pogo91.customers;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's contacts, which Robolectric does not provide: a small contacts provider
 * (authority com.android.contacts) that keeps raw contacts with their name and phone rows as a
 * phone holds them, and answers the phone-number view (Phone.CONTENT_URI) the app reads, one row
 * per number with the contact's id and display name.
 */
public class PhoneContacts extends ContentProvider {

    /**
     * Raw-contact id to display name, in insertion order; a raw contact holds "" until its name
     * row arrives.
     */
    private final Map<Long, String> names = new LinkedHashMap<>();
    /**
     * One Object[]{Long raw contact id, String number} per number row, so a contact with two
     * numbers gives two rows.
     */
    private final List<Object[]> phones = new ArrayList<>();
    /**
     * One counter for raw contacts and data rows alike; the first add() takes raw contact 1, name
     * row 2 and phone row 3, and the next raw contact gets 4.
     */
    private long nextId = 1;

    /** Registers the provider for this test's application. */
    public static void install() {
        // Registered under ContactsContract.AUTHORITY, so resolver calls to the contacts URIs
        // reach this instance and its state.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    /**
     * Saves a contact as the phone's contacts app does: a raw contact, then its name and its
     * number as data rows, in one batch.
     */
    public static void add(ContentResolver resolver, String name, String number) throws Exception {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        // Operation 0 creates the raw contact; insert reads no values for it and only hands out
        // the id.
        batch.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        // The back reference fills RAW_CONTACT_ID with the id parsed from operation 0's returned
        // URI, tying the name and number rows to that raw contact.
        batch.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME, name).build());
        batch.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                .withValue(Phone.NUMBER, number)
                .withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
        // ContentProvider's default applyBatch runs the three operations through insert, in order.
        resolver.applyBatch(ContactsContract.AUTHORITY, batch);
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up; the state starts empty with each new instance.
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Any path under raw_contacts creates a raw contact; every other URI is treated as a data
        // row.
        if (uri.getPath().startsWith(ContactsContract.RawContacts.CONTENT_URI.getPath())) {
            long id = nextId++;
            names.put(id, "");
            return ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id);
        }
        // Data rows must carry RAW_CONTACT_ID, which add() always supplies through the back
        // reference.
        long rawContactId = values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID);
        String mimeType = values.getAsString(ContactsContract.Data.MIMETYPE);
        if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // Replaces the "" placeholder the raw contact was given.
            names.put(rawContactId, values.getAsString(StructuredName.DISPLAY_NAME));
        } else if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
            phones.add(new Object[]{rawContactId, values.getAsString(Phone.NUMBER)});
        }
        // Data rows of any other MIME type are dropped but still use up an id.
        return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, nextId++);
    }

    /** The phone numbers with their contact, sorted by name when a sort order is given. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Without a projection, the three columns the app reads are returned; any other requested
        // column stays null.
        String[] columns = projection != null ? projection
                : new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER};
        // A copy, so sorting leaves phones in insertion order.
        List<Object[]> rows = new ArrayList<>(phones);
        if (sortOrder != null) {
            // Any non-null sort order sorts by display name, case-insensitively, and its text is
            // never read; for example, Ravi Kumar, Meena and Plumber come back as Meena, Plumber,
            // Ravi Kumar.
            rows.sort(Comparator.comparing(row -> names.get((Long) row[0]), String.CASE_INSENSITIVE_ORDER));
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Columns are matched by name, so they may be requested in any order.
                if (columns[i].equals(Phone.CONTACT_ID)) {
                    values[i] = row[0];
                } else if (columns[i].equals(Phone.DISPLAY_NAME)) {
                    values[i] = names.get((Long) row[0]);
                } else if (columns[i].equals(Phone.NUMBER)) {
                    values[i] = row[1];
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME types are reported for any URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No row is ever deleted, so 0 rows are reported.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // No row is ever changed, so 0 rows are reported.
        return 0;
    }
}
