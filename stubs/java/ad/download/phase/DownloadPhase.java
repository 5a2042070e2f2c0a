package ad.download.phase;

/** Stand-in for the ad SDK's download framework: a download's phase as the task reads it. */
public enum DownloadPhase {
    NOT_START,
    DOWNLOADING,
    DOWNLOAD_PAUSED,
    DOWNLOADED,
    DOWNLOAD_FAILED
}
