/*
 * Download-button listener for the large card that only reports statistics for a NovelDetailAd. On
 * each click it sends the "addetailurl" action and a BUTTON click with the NOVELDETAIL source, and
 * does nothing when no detail is attached.
 */
package app.novel.ad.video.btn.listener;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;

import app.novel.ad.detail.BaseAdDetail;
import app.novel.ad.detail.NovelDetailAd;
import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;

public class CardBtnClickListener implements NovelAdVvBottomDownloadBtnView.ClickListener {

    public final NovelDetailAd adDetail;

    /**
     * Unlike CardViewClickListener, this opens no URL and leaves pendingResume unset, so stats are
     * sent even when the ad has no link.
     */
    @Override // com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView.ClickListener
    public void onClick() {
        BaseAdDetail baseAdDetail = this.adDetail;
        if (baseAdDetail != null) {
            baseAdDetail.reportAction("addetailurl");
            baseAdDetail.reportClick(NovelVideoSource.NOVELDETAIL, ClickArea.BUTTON);
        }
    }

    /**
     * The card view argument is not stored; only the detail is kept.
     */
    public CardBtnClickListener(NovelAdVvCardViewLarge novelAdVvCardViewLarge, NovelDetailAd novelDetailAd) {
        this.adDetail = novelDetailAd;
    }
}
