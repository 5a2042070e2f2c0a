/*
 * Ad detail for the novel detail card, built without a tracker. A button click marks the ad so the
 * next video start is reported as a resume, opens the download URL or the fallback URL, and then
 * reports both an action and a click with the NOVELDETAIL source.
 */
package app.novel.ad.detail;

import android.text.TextUtils;

import app.novel.core.ad.feed.video.vv.AdClickHelper;
import app.novel.core.ads.model.NovelAdInfo;
import app.browser.sailor.adapter.ResourceUtils;
import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;

public class NovelDetailAd extends BaseAdDetail {
    public NovelDetailAd(boolean enabled, NovelAdInfo novelAdInfo, String clickExtra) {
        super(enabled, novelAdInfo, clickExtra, null);
    }

    public void onButtonClick() {
        handleButtonClick("addetailurl", ClickArea.BUTTON);
    }

    /**
     * The stat click area is always BUTTON, whatever novelClickArea is; that argument only decides
     * whether reportClick runs. pendingResume is read and cleared by VideoAdStatsTracker.start.
     * The URL is downloadUrl if it is non-empty, otherwise fallbackUrl, otherwise null. When both
     * are empty, nothing opens and nothing is reported, but pendingResume and the AdClickHelper
     * state have still changed.
     */
    public final void handleButtonClick(String action, ClickArea novelClickArea) {
        NovelAdInfo novelAdInfo = this.adInfo;
        if (novelAdInfo != null) {
            novelAdInfo.pendingResume = true;
        }
        AdClickHelper.setActive(false);
        AdClickHelper.setClickArea(ClickArea.BUTTON);
        String url = !TextUtils.isEmpty(this.downloadUrl) ? this.downloadUrl : TextUtils.isEmpty(this.fallbackUrl) ? null : this.fallbackUrl;
        if (!TextUtils.isEmpty(url)) {
            ResourceUtils.openUrl(url);
            if (!TextUtils.isEmpty(action)) {
                reportAction(action);
            }
            if (novelClickArea != null) {
                reportClick(NovelVideoSource.NOVELDETAIL, novelClickArea);
            }
        }
    }
}
