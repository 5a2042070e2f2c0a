/*
 * Detail-button click listener for the large bottom view, driving a SimpleAdDetail. It repeats
 * NovelDetailAd.handleButtonClick on the detail's public fields, using the "addetailurl" action
 * and the BUTTON click area.
 */
package app.novel.ad.video.btn.listener;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import app.novel.core.ad.feed.video.vv.AdClickHelper;
import app.novel.ad.detail.BaseAdDetail;
import app.novel.ad.detail.SimpleAdDetail;
import app.novel.core.ads.model.NovelAdInfo;
import app.browser.sailor.adapter.ResourceUtils;
import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;

public class DetailBtnClickListener implements View.OnClickListener {

    public final SimpleAdDetail adDetail;

    public DetailBtnClickListener(NovelAdVvBottomViewLarge novelAdVvBottomViewLarge, SimpleAdDetail simpleAdDetail) {
        this.adDetail = simpleAdDetail;
    }

    @Override
    public void onClick(View view) {
        // A null detail makes the click a no-op.
        BaseAdDetail baseAdDetail = this.adDetail;
        if (baseAdDetail != null) {
            NovelAdInfo novelAdInfo = baseAdDetail.adInfo;
            if (novelAdInfo != null) {
                // VideoAdStatsTracker.start reads this flag, so the next video start is reported
                // as a resume.
                novelAdInfo.pendingResume = true;
            }
            AdClickHelper.setActive(false);
            AdClickHelper.setClickArea(ClickArea.BUTTON);
            // downloadUrl is preferred, then fallbackUrl. When both are empty, nothing opens and
            // nothing is reported, although pendingResume and AdClickHelper have already changed.
            String url = !TextUtils.isEmpty(baseAdDetail.downloadUrl) ? baseAdDetail.downloadUrl : TextUtils.isEmpty(baseAdDetail.fallbackUrl) ? null : baseAdDetail.fallbackUrl;
            if (!TextUtils.isEmpty(url)) {
                ResourceUtils.openUrl(url);
                // Reporting happens only after the URL has been handed to openUrl.
                if (!TextUtils.isEmpty("addetailurl")) {
                    baseAdDetail.reportAction("addetailurl");
                }
                if (ClickArea.BUTTON != null) {
                    baseAdDetail.reportClick(NovelVideoSource.NOVELDETAIL, ClickArea.BUTTON);
                }
            }
        }
    }
}
