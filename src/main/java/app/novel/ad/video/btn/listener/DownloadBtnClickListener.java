/*
 * Download-button listener for the large bottom view that only reports statistics for a
 * SimpleAdDetail. It sends the "addetailurl" action and a BUTTON click with the NOVELDETAIL
 * source, without opening a URL.
 */
package app.novel.ad.video.btn.listener;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import app.novel.ad.detail.SimpleAdDetail;
import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;

public class DownloadBtnClickListener implements NovelAdVvBottomDownloadBtnView.ClickListener {

    public final SimpleAdDetail adDetail;

    /**
     * The bottom view argument is not stored.
     */
    public DownloadBtnClickListener(NovelAdVvBottomViewLarge novelAdVvBottomViewLarge, SimpleAdDetail simpleAdDetail) {
        this.adDetail = simpleAdDetail;
    }

    @Override // com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView.ClickListener
    public void onClick() {
        SimpleAdDetail simpleAdDetail = this.adDetail;
        // A null detail makes the click a no-op.
        if (simpleAdDetail != null) {
            simpleAdDetail.reportAction("addetailurl");
            simpleAdDetail.reportClick(NovelVideoSource.NOVELDETAIL, ClickArea.BUTTON);
        }
    }
}
