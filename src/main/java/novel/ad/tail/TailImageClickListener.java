package novel.ad.tail;

import android.view.View;

import app.config2.AdStatistics;
import novel.video.stat.NovelVideoAction;
import novel.stat.event.NovelVideoSource;

/**
 * Image tap; reports an IMAGE click when adInfo is set, then always closes the panel.
 */
public class TailImageClickListener implements View.OnClickListener {
    public final NovelAdTailPanel host;
    public TailImageClickListener(NovelAdTailPanel nva) {
        host = nva;
    }

    @Override
    public void onClick(View v) {
        if (host.adInfo != null) {
            AdStatistics.reportClick(host.context, NovelVideoSource.NAVIDEO_TAIL, NovelVideoAction.IMAGE, host.adInfo.logExtra);
        }
        NovelAdTailPanel.closePanel(host);
    }
}
