/*
 * Two static flags, read by whether the navigation video is asked for.
 */
package novel.sdk.core.reader.video;

/** Whether the ad's video was loaded ahead (1) or not (0), for the inner ad page and the navigation video; nothing in the build sets it (AdShowReporter reads it). */
public final class VideoPreloadState {
    public static volatile int preloadState;
    public static volatile int navPreloadState;

    private VideoPreloadState() {
    }

    /**
     * true selects the navigation flag, false selects the inner ad page's flag.
     */
    public static int getPreloadState(boolean navVideo) {
        return navVideo ? navPreloadState : preloadState;
    }
}
