/*
 * Handles a click on the detail-page video. It pauses and ends playback, picks a URL from
 * detailUrl, adUrl and tailUrl, then reports the click trackers and the exit. Which URL wins
 * depends on adModel.preferTail and on the width and height passed in. The class is also
 * registered as an AdVisibilityController.MaskActionListener.
 */
package app.novel.ad.detail.click;

import android.text.TextUtils;

import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;

import app.novel.reader.ad.AdUtils;
import novel.sdk.core.reader.model.AdItem;
import novel.ad.model.AdModel;
import app.browser.sailor.adapter.ResourceUtils;

import novel.ad.player.AdViewHolder;
import novel.ad.player.AdVisibilityController;
import novel.ad.player.NovelAdPlayerManager;

import java.util.List;

public class AdDetailVideoClick extends AdDetailClickBase implements AdVisibilityController.MaskActionListener {

    public AdDetailVideoClick(
            boolean isVideoAd,
            boolean trackingEnabled,
            AdItem adInfo,
            String extInfo,
            List<String> showTrackers,
            List<String> clickTrackers,
            AdModel adModel) {
        super(isVideoAd, trackingEnabled, adInfo, extInfo, showTrackers, clickTrackers, adModel);
    }

    public void clickVideoArea(int w, int h) {
        // Playback is paused and ended before any URL check, so the video stops even when nothing
        // ends up opening.
        AdViewHolder.pauseAndReport(false, true);
        NovelAdPlayerManager.handlePlaybackEnd(false, true);

        // A null adModel counts as not preferring the tail.
        boolean openTail = (adModel != null) && adModel.preferTail;
        if (openTail) {
            if (TextUtils.isEmpty(detailUrl)) {
                // The tail path is taken when the width is more than half the height. E.g. w=400,
                // h=700 gives 800 > 700, which opens tailUrl if it is set and reports
                // "addetailurl" even if it is empty. With w=300, h=700, 600 ≤ 700, so adUrl opens
                // instead.
                if (2 * w > h) {
                    if (!TextUtils.isEmpty(tailUrl)) {
                        ResourceUtils.openUrl(tailUrl);
                    }
                    reportAdClickUrl("addetailurl");
                } else {
                    if (TextUtils.isEmpty(adUrl)) {
                        // With neither URL present the method returns before the click trackers
                        // and the exit are reported.
                        return;
                    }
                    ResourceUtils.openUrl(adUrl);
                    reportAdClickUrl("adurl");
                }
            } else {
                ResourceUtils.openUrl(detailUrl);
                reportAdClickUrl("addetailurl");
            }
        } else {
            // Without preferTail the dimensions are ignored and the order is detailUrl first, then
            // adUrl.
            if (TextUtils.isEmpty(detailUrl)) {
                if (TextUtils.isEmpty(adUrl)) {
                    return;
                }
                ResourceUtils.openUrl(adUrl);
                reportAdClickUrl("adurl");
            } else {
                ResourceUtils.openUrl(detailUrl);
                reportAdClickUrl("addetailurl");
            }
        }
        // 上报点击
        AdUtils.reportClickTrackers(NovelVideoSource.NOVELDETAIL, ClickArea.VIDEO, extInfo, trackingEnabled, clickTrackers);
        AdViewHolder.reportExit(ClickArea.BUTTON);
    }

}
