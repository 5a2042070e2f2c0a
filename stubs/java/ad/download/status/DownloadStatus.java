package ad.download.status;

/** Stand-in for the ad SDK's app download library: a download's status, as its engine tells it. */
public enum DownloadStatus {
    NOT_START,
    DOWNLOADING,
    DOWNLOAD_PAUSED,
    DOWNLOADED,
    DOWNLOAD_FAILED
}
