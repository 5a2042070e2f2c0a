/*
 * Forwards status and removal calls to the provider of a ProviderBinding made for
 * DownloadContract's authority, adding no logic of its own.
 */
package app.download;

import android.content.ContentResolver;

import app.common.feature.download.core.DownloadContract;

/** The SDK's downloads as the shelf reaches them: the downloads provider, through its binding. */
public class DownloadManager {
    public final ProviderBinding binding;

    public DownloadManager(ContentResolver resolver) {
        binding = new ProviderBinding(resolver, DownloadContract.AUTHORITY);
    }

    /** The download's status in the provider (200 done, 190 waiting, 192 running, 193 paused, 4xx failed); -1 without one. */
    public int getStatus(long id) {
        return binding.provider.getStatus(id);
    }

    public int remove(long... ids) {
        return binding.provider.remove(ids);
    }
}
