/*
 * Callers read the ordinals, so inserting or reordering constants changes their numbers.
 */
package core.download.status;

/** Where a file's download stands, as its downloader tells it (the ordinals are read as numbers). */
public enum DownloadStatus {
    NOT_START,
    DOWNLOADING,
    DOWNLOAD_PAUSED,
    DOWNLOADED,
    DOWNLOAD_FAILED
}
