/*
 * Counts reloads in one static counter shared by all loaders; reset sets it back to zero.
 */
package impl.client.novel.story.ad;

/** Loads the ads drawn on the reader's pages; nothing in the build makes one. */
public class CanvasAdLoader {
    public static int loads;
    public CanvasAdView adView;

    /** Forgets the loaded ads, for another book. */
    public static void reset() {
        loads = 0;
    }

    public void reload() {
        loads++;
    }
}
