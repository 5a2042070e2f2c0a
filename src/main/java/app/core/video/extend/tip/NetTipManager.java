/*
 * Keeps, in one shared instance, whether the user tapped the mobile data tip.
 */
package app.core.video.extend.tip;

/** Remembers that the user accepted playing over mobile data (a tap on the data tip). */
public class NetTipManager {
    private static final NetTipManager INSTANCE = new NetTipManager();

    public boolean tipClicked;

    public static NetTipManager getInstance() {
        return INSTANCE;
    }

    public void markTipClicked() {
        // Set only here and never reset by this class.
        tipClicked = true;
    }
}
