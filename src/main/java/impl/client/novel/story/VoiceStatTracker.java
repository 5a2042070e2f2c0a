/*
 * Static flags and a flush counter; pause and resume flip sPaused, and flush only counts.
 */
package impl.client.novel.story;

/** The listening statistics session: started, paused, its config, and its flushes. */
public final class VoiceStatTracker {
    public static boolean sStarted;
    public static boolean sPaused;
    public static Object sConfig;
    public static int flushes;

    private VoiceStatTracker() {
    }

    public static void pause() {
        sPaused = true;
    }

    public static void resume() {
        sPaused = false;
    }

    public static void flush() {
        flushes++;
    }
}
