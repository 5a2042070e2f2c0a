/*
 * Handles a click on the end-frame tail button. It opens the host's app link, or the host's app
 * package when there is no link. It then reports the tail click and passes the click to the host's
 * video view when there is one.
 */
package app.novel.ad.jili.click;

import android.text.TextUtils;
import android.view.View;

import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;

import lib.box.runtime.app.ActivityStack;
import novel.util.NovelUtils;
import app.browser.sailor.adapter.ResourceUtils;

import app.config2.AdStatistics;

import pay.widget.purchase.AdEventBus;

public class JiliVideoTailButtonSimpleClick implements View.OnClickListener {

    public final EndFrameAdView host;

    public JiliVideoTailButtonSimpleClick(EndFrameAdView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // appLink is tried before appPackage. If both are empty nothing opens, but the click is
        // still reported and handled.
        if (!TextUtils.isEmpty(host.appLink)) {
            ActivityStack.openAppLink(host.pageType, host.appLink);
        } else if (!TextUtils.isEmpty(host.appPackage)) {
            NovelUtils.openPackage(host.pageType, host.appPackage);
        }
        // Reporting needs only adInfo, not a video view, and the last argument of the event is an
        // empty string.
        if (host.adInfo != null) {
            AdStatistics.reportTailClick(host.pageType, NovelVideoSource.NAVIDEO_TAIL, ClickArea.TAIL_BUTTON, host.adInfo.adId);
            AdEventBus.reportEvent(ResourceUtils.getAdSource(true), "click", "afd", AdStatistics.encodeParam(host.adInfo.adId), "lastpage", null, "encourage", "");
        }
        if (host.videoView != null) {
            host.videoView.handleTailClick();
        }
    }
}
