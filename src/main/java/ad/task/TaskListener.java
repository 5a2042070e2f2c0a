/*
 * One callback, onStateChanged, receives each new state of an app download together with an int
 * progress value.
 */
package ad.task;

/** Hears an app download's state, in the order of its steps. */
public interface TaskListener {
    enum TaskState {
        STATE_NONE,
        STATE_DOWNLOADING,
        STATE_PAUSE,
        STATE_RESUME,
        STATE_COMPLETED,
        STATE_INSTALL,
        STATE_RETRY,
        STATE_FAILED,
        STATE_INSTALLED,
        STATE_OPEN_APK
    }

    void onStateChanged(TaskState state, int progress);
}
