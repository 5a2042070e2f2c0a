/*
 * Static ad state: checkAd keeps the last value, while onViewShow and onViewClick report a "show"
 * or "click" event with the ad type to AdEventBus.
 */
package impl.client.novel.story;

import android.view.View;
import pay.widget.purchase.AdEventBus;

/**
 * The reader's ads: its themes, whether the last page shows, and what was checked, shown and
 * clicked (NovelCoreReaderManagerCallbackImpl records them; nothing in the build sets the themes).
 */
public final class ReaderAdManager {
    public static String sPrimaryTheme;
    public static String sSecondaryTheme;
    public static boolean sShowLastPage;
    /**
     * Overwritten by each checkAd; null before the first one.
     */
    public static String lastChecked;

    private ReaderAdManager() {
    }

    public static void checkAd(String value) {
        lastChecked = value;
    }

    public static void onViewShow(String adType, View view) {
        AdEventBus.reportAdEvent("show", adType);
    }

    public static void onViewClick(String adType, View view) {
        AdEventBus.reportAdEvent("click", adType);
    }
}
