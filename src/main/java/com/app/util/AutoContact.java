package com.app.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * Finds and removes the phone-book contact stored under a customer's name; the invoice screen uses
 * it to drop the customer's contact once the bill is done.
 */
public class AutoContact {

    /**
     * The raw contact whose display name is name, or -1 when there is none.
     */
    public long getRawContactIdByName(String name, ContentResolver contentResolver) {
        long rawContactId = -1;
        // An empty or missing name returns -1 before any query is made, so it never matches
        // contacts that have no display name.
        if (name == null || name.isEmpty()) {
            return rawContactId;
        }
        String[] projection = new String[]{ContactsContract.RawContacts._ID};
        // Raw contacts flagged DELETED stay in the provider until they are synced away. This
        // filter skips them, so a contact already removed is not found and deleted a second time.
        String selection = ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + " = ? AND "
                + ContactsContract.RawContacts.DELETED + " = 0";
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, projection, selection, new String[]{name}, null);
            // When several raw contacts share the name, only the first row the provider returns is
            // used.
            if (cursor != null && cursor.moveToFirst()) {
                rawContactId = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.RawContacts._ID));
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        } finally {
            // The cursor is closed here, also when the query or the column lookup threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return rawContactId;
    }

    /**
     * Deletes the raw contact (and with it its phone number); a negative id does nothing.
     */
    public void deleteContact(long rawContactId, ContentResolver contentResolver) {
        // -1 is what getRawContactIdByName returns when nothing matched, so its result can be
        // passed straight in.
        if (rawContactId < 0) {
            return;
        }
        try {
            contentResolver.delete(ContactsContract.RawContacts.CONTENT_URI,
                    ContactsContract.RawContacts._ID + " = ?",
                    new String[]{String.valueOf(rawContactId)});
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
    }
}
