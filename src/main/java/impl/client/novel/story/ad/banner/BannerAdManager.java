/*
 * Shared banner state: static flags for whether banners are on and for a pending view, plus a
 * controller and a visibility flag on the instance.
 */
package impl.client.novel.story.ad.banner;

import android.view.View;

/**
 * The reader's banner ads: their controller, whether banners are on and the view waiting to show;
 * nothing in the build shows them.
 */
public class BannerAdManager {
    /** Releases what a banner holds. */
    public static class Controller {
        /**
         * Set once release has run; nothing here sets it back.
         */
        public boolean released;

        public void release() {
            released = true;
        }
    }

    public static boolean sEnabled;
    public static View sPendingView;
    public Controller controller;
    public boolean visible;

        private static final BannerAdManager INSTANCE = new BannerAdManager();

        public static BannerAdManager getInstance() {
            return INSTANCE;
        }

    /**
     * Only stores the flag; no view is shown or hidden here.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
