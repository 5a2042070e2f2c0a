/*
 * Reports detail-page download-button clicks through the manager's static stats reporter, which
 * the latest bindAdViews call set; each callback does nothing while no reporter is set.
 */
package novel.ad.player;

import app.novel.ad.detail.click.AdDetailClickBase;
import app.novel.ad.detail.click.AdDetailTitleClick;
import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

/**
 * 下载按钮监听
 */
public class DetailDownloadListener implements NovelAdInnerDownloadBtnView.f_2 {
    @Override
    public void a() {
        // The reporter is read at call time, so clicks are credited to the most recently bound ad.
        AdDetailClickBase listener = NovelAdPlayerManager.statsListener;
        if (listener != null) {
            listener.reportAdClickUrl("addetailurl");
            listener.reportClick(NovelVideoSource.NOVELDETAIL, ClickArea.BUTTON);
        }
    }

    @Override
    public void b() {
        AdDetailTitleClick listener = NovelAdPlayerManager.statsListener;
        if (listener != null) {
            listener.clickArea("addetailurl", ClickArea.SUB_TITLE);
        }
    }

    /**
     * The manager argument is ignored; all state comes from the static field.
     */
    public DetailDownloadListener(NovelAdPlayerManager manager) {}
}
