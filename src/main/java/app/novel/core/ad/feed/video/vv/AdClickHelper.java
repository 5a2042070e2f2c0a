/*
 * Process-wide volatile holders for the last video ad tap, written through the setters and
 * readable from any thread.
 */
package app.novel.core.ad.feed.video.vv;

import novel.stat.event.ClickArea;

/** The last tap on a video ad: the part tapped, and whether the ad's video is still the active one. */
public final class AdClickHelper {
    /**
     * True from the start, so an ad counts as active before setActive is ever called.
     */
    public static volatile boolean active = true;
    /**
     * Null until the first tap is recorded.
     */
    public static volatile ClickArea clickArea;

    private AdClickHelper() {
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static void setClickArea(ClickArea area) {
        clickArea = area;
    }
}
