/*
 * Click listener for a tail hot area. It records a TAIL_HOTAREA tail click under the host's page
 * type and ad id, then delegates to EndFrameAdView.clickDownload.
 */
package app.novel.ad.jili.click;

import android.view.View;

import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;

import app.config2.AdStatistics;

public class JiliVideoTailHotAreaClick implements View.OnClickListener {

    public final EndFrameAdView host;

    public JiliVideoTailHotAreaClick(EndFrameAdView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.adInfo != null) {
            AdStatistics.reportTailClick(host.pageType, NovelVideoSource.NAVIDEO_TAIL, ClickArea.TAIL_HOTAREA, host.adInfo.adId);
        }
        // The delegation happens whether or not the report above was sent.
        EndFrameAdView.clickDownload(host);
    }
}
