/*
 * Holds an ad view and a next-ad index; resetIndex overwrites the index with any value. The static
 * sPendingTask starts null.
 */
package impl.client.novel.func.ad.chaptertail;

import impl.client.novel.story.ad.CanvasAdView;

/** Loads the ad at a chapter's end: its view and the position of the next ad to show; nothing in the build makes one. */
public class ChapterTailAdLoader {
    public static Object sPendingTask;
    public CanvasAdView adView;
    public int index;

    public void resetIndex(int index) {
        this.index = index;
    }
}
