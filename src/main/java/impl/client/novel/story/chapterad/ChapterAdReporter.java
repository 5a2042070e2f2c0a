/*
 * Static helpers: reportShow sends a "chapter_ad_show" event with the book, chapter, position and
 * first-shown flag, and stopVideo stops the chapter video ad, passing true.
 */
package impl.client.novel.story.chapterad;

import impl.client.novel.func.ad.video.chapter.ChapterVideoAd;
import pay.widget.purchase.AdEventBus;

/** Reports the chapter ads shown and stops their videos. */
public final class ChapterAdReporter {
    private ChapterAdReporter() {
    }

    public static void reportShow(String gid, String cid, int position, boolean first) {
        AdEventBus.reportAdEvent("chapter_ad_show", gid, cid, position, first);
    }

    public static void stopVideo() {
        ChapterVideoAd.stop(true);
    }
}
