/*
 * Reports a click on the tail icon for the panel's ad, then closes the panel through
 * NovelAdTailPanel.closePanel.
 */
package novel.ad.tail;

import android.view.View;

import app.config2.AdStatistics;
import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;

public class TailIconClickListener implements View.OnClickListener {
    public final NovelAdTailPanel host;
    public TailIconClickListener(NovelAdTailPanel nva) {
        host = nva;
    }

    @Override
    public void onClick(View v) {
        // Without ad data no click is reported, but the panel still closes.
        if (host.adData != null) {
            AdStatistics.reportClick(host.context, NovelVideoSource.NAVIDEO_TAIL, ClickArea.TAIL_ICON, host.adData.adId);
        }
        NovelAdTailPanel.closePanel(host);
    }
}
