/*
 * Hands out ad views from one shared instance. Each create method builds a new BannerAdView and
 * also stores it in the static sLastAdView before returning it, so the most recently made ad view
 * can be reached from anywhere.
 */
package impl.client.novel.story.view;

import android.view.View;
import impl.client.novel.func.ad.chaptertail.ChapterTailAdLoader;
import impl.client.novel.func.ad.view.banner.BannerAdView;
import impl.client.novel.story.ad.CanvasAdLoader;

/** Makes the reader's ad views (banner, chapter end); nothing in the build fills them. */
public class AdViewFactory {
    /**
     * Every create call overwrites this, so it holds only the newest view of any kind.
     */
    public static View sLastAdView;
    public CanvasAdLoader canvasLoader;
    public ChapterTailAdLoader chapterTailLoader;

        private static final AdViewFactory INSTANCE = new AdViewFactory();

        public static AdViewFactory getInstance() {
            return INSTANCE;
        }

    public View createBannerAdView(String gid, String cid) {
        return sLastAdView = new BannerAdView(true);
    }

    /** The ad at the chapter's end; only its reward text when asked. */
    public View createChapterTailView(boolean onlyRewardText, String params, String dataId) {
        return sLastAdView = new BannerAdView(true);
    }

    public View createTailAdView(String gid, String cid, String params) {
        return sLastAdView = new BannerAdView(true);
    }
}
