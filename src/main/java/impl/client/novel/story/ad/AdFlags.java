/*
 * Static flags, one per kind of ad, all false until set; each one is independent of the others and
 * nothing here resets them.
 */
package impl.client.novel.story.ad;

/** Which ads were shown in the reading (cleared when the reader closes). */
public final class AdFlags {
    public static boolean sShownBanner;
    public static boolean sShownCanvas;
    public static boolean sShownChapterTail;
    public static boolean sShownVideo;
    public static boolean sShownFloat;
    public static boolean sShownReward;
    public static boolean sShownHypertext;
    public static boolean sShownDanmu;
    public static boolean sShownComment;
    public static boolean sShownNotice;
}
