package novel.pending;

/**
 * The reward video's events (com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView,
 * [ad-video]): RewardEvent, posted when a reward video ends without its reward. This is the plain
 * form the build's callers need of a first-commit class still out of the build; it goes when that
 * class comes in (its importers' lines then name it again).
 */
public class NovelAdJiliVideoView {
    /** A reward video ended before its reward was earned. */
    public static class RewardEvent {
    }
}
