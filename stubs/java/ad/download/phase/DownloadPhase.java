package ad.download.phase;

/** Stand-in for the ad SDK's app download library: a download's phase. */
public enum DownloadPhase {
    NOT_START,
    DOWNLOADING,
    DOWNLOAD_PAUSED,
    DOWNLOADED,
    DOWNLOAD_FAILED
}
