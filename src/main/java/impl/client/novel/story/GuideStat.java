/*
 * Static string flag that starts as "unclick"; setClickState overwrites it with any value passed.
 */
package impl.client.novel.story;

/** Whether the reader's guide was clicked ("click" or "unclick"). */
public final class GuideStat {
    public static String clickState = "unclick";

    private GuideStat() {
    }

    public static void setClickState(String state) {
        clickState = state;
    }
}
