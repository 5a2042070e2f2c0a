/*
 * Static helpers the download service uses to delete a download's provider or media entry and its
 * file on disk; neither throws to the caller.
 */
package app.common.feature.download.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** The files and entries the download service removes. */
public final class DownloadFileUtils {
    private DownloadFileUtils() {
    }

    /** Deletes the entry at the uri (a download row, a media entry); a failure is only logged. */
    public static void deleteMediaEntry(Context context, Uri uri, String where, String[] whereArgs) {
        try {
            context.getContentResolver().delete(uri, where, whereArgs);
        } catch (Exception e) {
            android.util.Log.w("DownloadManager", "delete of " + uri + " failed: " + e);
        }
    }

    /** Deletes a download's file; true when it is gone (or was never there). */
    public static boolean deleteFile(Context context, String path, String mimeType) {
        File file = new File(path);
        // A file that is already missing counts as deleted, so removing the same download twice
        // still reports success.
        return !file.exists() || file.delete();
    }
}
