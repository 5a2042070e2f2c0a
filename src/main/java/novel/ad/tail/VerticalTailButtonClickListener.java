/*
 * Handles the vertical tail button: opens the ad's destination, reports the click and check, then
 * dismisses the video view.
 */
package novel.ad.tail;

import android.text.TextUtils;
import android.view.View;

import app.config2.AdStatistics;
import lib.box.runtime.app.ActivityStack;
import novel.util.NovelUtils;
import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;

public class VerticalTailButtonClickListener implements View.OnClickListener {
    public final NovelAdTailPanel host;
    public VerticalTailButtonClickListener(NovelAdTailPanel nva) {
        host = nva;
    }

    @Override
    public void onClick(View v) {
        // The app scheme wins over the web URL; when both are empty nothing is opened, but the
        // reports and dismissal still run.
        if (!TextUtils.isEmpty(host.appUrl)) {
            ActivityStack.invokeScheme(host.context, host.appUrl);
        } else if (!TextUtils.isEmpty(host.webUrl)) {
            NovelUtils.openUrl(host.context, host.webUrl);
        }
        // Unlike the horizontal listener, reporting needs only adData, so it still runs without a
        // video view.
        if (host.adData != null) {
            AdStatistics.reportClick(host.context, NovelVideoSource.NAVIDEO_TAIL, ClickArea.TAIL_BUTTON, host.adData.adId);
            AdStatistics.reportCheck(host.adData.adType, "vertical", host.adData.adId, "check", host.pageTag);
        }
        // The dismissal runs whenever the video view exists, whatever happened before it.
        if (host.novelAdVideoView != null) {
            host.novelAdVideoView.dismiss();
        }
    }
}
