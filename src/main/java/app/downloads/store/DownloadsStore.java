/*
 * Builds one content URI for the provider's my_downloads table and addresses each download by
 * appending its id to it.
 */
package app.downloads.store;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

/** A client of a downloads provider (its authority): a download's status, and its removal. */
public class DownloadsStore {
    public final ContentResolver resolver;
    public final Uri uri;

    public DownloadsStore(ContentResolver resolver, String authority) {
        this.resolver = resolver;
        this.uri = Uri.parse("content://" + authority + "/my_downloads");
    }

    /** The download's status (200 done, 190 waiting, 192 running, 193 paused, 4xx failed); -1 without a row. */
    public int getStatus(long id) {
        // Asks only for the status column; try-with-resources closes the cursor, and a null cursor
        // or an empty result both give -1.
        try (Cursor cursor = resolver.query(ContentUris.withAppendedId(uri, id), new String[]{"status"}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    /** Removes the downloads (their files and notifications go with them); how many were there. */
    public int remove(long... ids) {
        int count = 0;
        for (long id : ids) {
            // Deletes one id at a time, so an id that matches nothing adds 0 and a repeated id
            // counts once.
            count += resolver.delete(ContentUris.withAppendedId(uri, id), null, null);
        }
        return count;
    }
}
