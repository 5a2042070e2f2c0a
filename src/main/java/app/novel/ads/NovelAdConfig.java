/*
 * Two static volatile fields, so a write from one thread is seen by the player on another.
 */
package app.novel.ads;

/**
 * The reader's video ad settings: whether the next video ad may play by itself (once: the player
 * resets it when it used it) and the remaining-time countdown (seconds) shown over an auto-played
 * video, 0 for none.
 */
public final class NovelAdConfig {
    public static volatile boolean autoPlay = true;
    public static volatile int remainTime;

    private NovelAdConfig() {
    }

    public static boolean isAutoPlay() {
        return autoPlay;
    }

    public static void resetAutoPlay() {
        // Sets false, not back to true; only a direct write to autoPlay turns it on again.
        autoPlay = false;
    }

    /** The countdown's seconds; with an auto-played video only. */
    public static int getRemainTime(boolean autoPlayed) {
        return autoPlayed ? remainTime : 0;
    }
}
