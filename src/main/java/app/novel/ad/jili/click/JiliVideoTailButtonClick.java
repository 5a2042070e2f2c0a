/*
 * Handles a click on the end-frame tail button. It opens the host's app link, or the host's app
 * package when there is no link. It then reports the tail click, and finally lets the host's video
 * view handle the click.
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

public class JiliVideoTailButtonClick implements View.OnClickListener {

    public final EndFrameAdView host;

    public JiliVideoTailButtonClick(EndFrameAdView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // appLink is tried before appPackage. If both are empty nothing is opened, but reporting
        // and the video view call still run.
        if (!TextUtils.isEmpty(host.appLink)) {
            ActivityStack.openAppLink(host.pageType, host.appLink);
        } else if (!TextUtils.isEmpty(host.appPackage)) {
            NovelUtils.openPackage(host.pageType, host.appPackage);
        }
        // Reports only when both adInfo and videoView exist, and the last argument of the event is
        // null here.
        if (host.adInfo != null && host.videoView != null) {
            AdStatistics.reportTailClick(host.pageType, NovelVideoSource.NAVIDEO_TAIL, ClickArea.TAIL_BUTTON, host.adInfo.adId);
            AdEventBus.reportEvent(ResourceUtils.getAdSource(true), "click", "afd", AdStatistics.encodeParam(host.adInfo.adId), "lastpage", null, "encourage", null);
        }
        if (host.videoView != null) {
            host.videoView.handleTailClick();
        }
    }
}
