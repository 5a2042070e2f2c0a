/*
 * Holds one binder, fixed at construction and public for the ad's views.
 */
package novel.ad.download;

import novel.download.task.DetailInfoBinder;

/** What an inner video ad's download buttons show of the app they offer: its detail binder. */
public class DownloadHelper {
    public final DetailInfoBinder binder;

    public DownloadHelper(DetailInfoBinder binder) {
        this.binder = binder;
    }
}
