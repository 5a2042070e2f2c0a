package ad.download.phase;

/** Stand-in for the ad SDK's download framework: the state a task asks its download to take. */
public enum ActionStatus {
    STATUS_NONE,
    STATUS_DOWNLOADING,
    STATUS_PAUSED,
    STATUS_SUCCESS,
    STATUS_FAILED_RETRY,
    STATUS_INSTALL_SUCCESS
}
