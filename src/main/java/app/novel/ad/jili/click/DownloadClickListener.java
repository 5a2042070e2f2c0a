/*
 * Handles download-button clicks in the video ad: it flushes AdUtils, reports the click when ad
 * info exists, and then closes the panel in every case.
 */
package app.novel.ad.jili.click;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.config2.AdStatistics;
import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;
import app.novel.reader.ad.AdUtils;
import app.browser.sailor.adapter.ResourceUtils;
import pay.widget.purchase.AdEventBus;

/***
 * 下载按钮点击监听
 */
public class DownloadClickListener implements NovelAdJiliVideoDownloadBtnView.DownloadBtnListener {

    public final NovelAdJiliVideoView videoView;
    /**
     * Picks the reported click area, TAIL_BUTTON or BUTTON, and the "from" value, "lastpage" or
     * "addetailurl".
     */
    public final boolean isTailButton;

    public DownloadClickListener(NovelAdJiliVideoView videoView, boolean isTailButton) {
        this.videoView = videoView;
        this.isTailButton = isTailButton;
    }

    @Override
    public void onDownloadClick() {
        AdUtils.flush();
        if (videoView.adInfo != null) {
            AdStatistics.reportButtonClick(videoView.context, NovelVideoSource.NAVIDEO, isTailButton ? ClickArea.TAIL_BUTTON : ClickArea.BUTTON, videoView.adInfo.adId);
            String from = isTailButton ? "lastpage" : "addetailurl";
            AdEventBus.logEvent(ResourceUtils.getAdSource(true), "click", "afd", AdStatistics.toAdIdParam(videoView.adInfo.adId), from, null, "encourage", "");
        }
        // Runs even without ad info, so the panel closes whether or not the click was reported.
        videoView.closePanel();
    }
}
