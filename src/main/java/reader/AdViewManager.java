/*
 * A singleton that records ad pages coming on and off screen as log lines. For example, page p1
 * becoming visible logs "ad_page p1 show".
 */
package reader;

import android.util.Log;
import android.view.View;

/**
 * The lite reader's ad views: an ad page coming on or off the screen is told here. No ad service is
 * part of this build, so it is logged with the SDK's other statistics events.
 */
public class AdViewManager {
    private static final AdViewManager INSTANCE = new AdViewManager();

    public static AdViewManager getInstance() {
        return INSTANCE;
    }

    public void onViewVisibilityChanged(String pageId, View view, boolean visible) {
        Log.d("NovelStat", "ad_page " + pageId + (visible ? " show" : " hide"));
    }
}
