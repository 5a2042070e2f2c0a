/*
 * Handles the horizontal tail button: opens the ad's destination, reports the click and check,
 * then dismisses the video view.
 */
package novel.ad.tail;

import android.text.TextUtils;
import android.view.View;

import app.config2.AdStatistics;
import lib.box.runtime.app.ActivityStack;
import novel.util.NovelUtils;
import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;

public class TailButtonClickListener implements View.OnClickListener {
    public final NovelAdTailPanel host;
    public TailButtonClickListener(NovelAdTailPanel nva) {
        host = nva;
    }

    @Override
    public void onClick(View v) {
        // The app scheme wins over the web URL; when both are empty nothing is opened, but the
        // reporting and dismissal still run.
        if (!TextUtils.isEmpty(host.appUrl)) {
            ActivityStack.invokeScheme(host.context, host.appUrl);
        } else if (!TextUtils.isEmpty(host.webUrl)) {
            NovelUtils.openUrl(host.context, host.webUrl);
        }
        // Both reports need the video view as well as the ad data, unlike the vertical listener,
        // which needs only adData.
        if (host.adData != null && host.novelAdVideoView != null) {
            AdStatistics.reportClick(host.context, NovelVideoSource.NAVIDEO_TAIL, ClickArea.TAIL_BUTTON, host.adData.adId);
            AdStatistics.reportCheck(host.adData.adType, "horizontal", host.adData.adId, "check", host.pageTag);
        }
        // The dismissal does not depend on whether a URL was opened or a report was sent.
        if (host.novelAdVideoView != null) {
            host.novelAdVideoView.dismiss();
        }
    }
}
