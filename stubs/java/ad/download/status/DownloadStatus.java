package ad.download.status;

/** Stand-in for the ad SDK's download framework: a download's status. */
public enum DownloadStatus {
    NOT_START,
    DOWNLOADING,
    PAUSED,
    SUCCESS,
    FAILED
}
