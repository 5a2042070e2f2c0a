/*
 * One mutable progress field, filled and read directly.
 */
package app.data.result.download;

import base.core.download.model.DownloadProgress;

/** A download of an ad's app, as its size tracker reads it: its progress. */
public class DownloadInfo {
    public DownloadProgress progress;
}
