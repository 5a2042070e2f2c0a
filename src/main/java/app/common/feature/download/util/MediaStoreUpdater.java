/*
 * Finishes a deleted download in one static call: the row addressed by the id appended to
 * DOWNLOAD_URI is deleted from the downloads provider, with no further selection.
 */
package app.common.feature.download.util;

import android.content.ContentResolver;
import android.content.ContentUris;

import app.common.feature.download.core.DownloadContract;

/** The end of a deleted download: once its media entry is handled, its row leaves the provider. */
public final class MediaStoreUpdater {
    private MediaStoreUpdater() {
    }

    public static void updateMediaStore(ContentResolver resolver, long id, String filename, String mimeType, int visibility) {
        resolver.delete(ContentUris.withAppendedId(DownloadContract.Downloads.DOWNLOAD_URI, id), null, null);
    }
}
