/*
 * One volatile flag shared by all ad videos, readable and writable from any thread.
 */
package app.novel.core.util;

/** Whether the user wants the ad videos muted (the voice button's last choice); videos start muted. */
public final class MuteState {
    public static volatile boolean muted = true;

    private MuteState() {
    }
}
