/*
 * Two choices: the main UI thread or a background worker thread.
 */
package core.async;

/**
 * Thread a queued task runs on.
 */
public enum ThreadMode {
    UI_THREAD,
    WORK_THREAD
}
