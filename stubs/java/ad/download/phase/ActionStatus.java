package ad.download.phase;

/** Stand-in for the ad SDK's app download library: the status its download button shows. */
public enum ActionStatus {
    STATUS_NONE,
    STATUS_DOWNLOADING,
    STATUS_PAUSED,
    STATUS_SUCCESS,
    STATUS_FAILED_RETRY,
    STATUS_INSTALL_SUCCESS
}
