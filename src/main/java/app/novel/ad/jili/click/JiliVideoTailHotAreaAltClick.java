/*
 * Click listener for a tail hot area. It reports a TAIL_HOTAREA tail click when the host has ad
 * info, then hands the click to EndFrameAdView.clickDownload.
 */
package app.novel.ad.jili.click;

import android.view.View;

import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;

import app.config2.AdStatistics;

public class JiliVideoTailHotAreaAltClick implements View.OnClickListener {

    public final EndFrameAdView host;

    public JiliVideoTailHotAreaAltClick(EndFrameAdView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.adInfo != null) {
            AdStatistics.reportTailClick(host.pageType, NovelVideoSource.NAVIDEO_TAIL, ClickArea.TAIL_HOTAREA, host.adInfo.adId);
        }
        // clickDownload runs even when adInfo is null and no report was sent.
        EndFrameAdView.clickDownload(host);
    }
}
