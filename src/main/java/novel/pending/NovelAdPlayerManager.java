package novel.pending;

/**
 * The reader's video ad player (novel.ad.player.NovelAdPlayerManager, [ad-video]): how playback
 * last ended. This is the plain form the build's callers need of a first-commit class still out of
 * the build; it goes when that class comes in (its importers' lines then name it again). No video
 * plays here: it keeps what it is told.
 */
public final class NovelAdPlayerManager {
    public static boolean paused;
    public static boolean completed;

    private NovelAdPlayerManager() {
    }

    public static void handlePlaybackEnd(boolean isPause, boolean isCompleted) {
        paused = isPause;
        completed = isCompleted;
    }
}
