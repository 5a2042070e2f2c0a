/*
 * Moves one waiting ad response out of the shared repository queue and into a request object that
 * an inner ad view reads its ad from.
 */
package novel.sdk.core.module.request.inner.data;

import app.novel.ad.AdResponse;
import app.novel.ads.NovelAdRepository;
import app.novel.reader.ad.model.DetailItem;

/**
 * The ad of one inner ad page: the ad the reader's ad list left waiting (NovelAdRepository's
 * pendingAds, the last one that came), which the page takes.
 */
public class InnerAdRequest {
    public InnerAdResponse response;

    /** Takes the waiting ad; null when none waits (no fill). */
    public static InnerAdRequest take() {
        AdResponse waiting;
        // The queue is locked so that the emptiness check and the removal happen as one step.
        synchronized (NovelAdRepository.pendingAds) {
            waiting = NovelAdRepository.pendingAds.isEmpty() ? null : NovelAdRepository.pendingAds.pop();
        }
        DetailItem ad = waiting == null ? null : waiting.getAd();
        // A response that carries no ad is still removed from the queue but gives null, the same
        // as an empty queue.
        if (ad == null) {
            return null;
        }
        InnerAdRequest request = new InnerAdRequest();
        request.response = new InnerAdResponse();
        request.response.detail = ad;
        return request;
    }
}
