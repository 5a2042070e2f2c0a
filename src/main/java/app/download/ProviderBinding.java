/*
 * Builds a DownloadsStore from the given resolver and authority at construction and exposes it in
 * a public field.
 */
package app.download;

import android.content.ContentResolver;

import app.downloads.store.DownloadsStore;

public class ProviderBinding {

    public DownloadsStore provider;

    public ProviderBinding(ContentResolver contentResolver, String authority) {
        provider = new DownloadsStore(contentResolver, authority);
    }

}
