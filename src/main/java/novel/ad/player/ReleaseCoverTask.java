/*
 * Calls highlight on AdViewHolder's static detail and download buttons when the task runs.
 */
package novel.ad.player;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

/**
 * 通知详情按钮和下载按钮
 */
public final class ReleaseCoverTask implements Runnable {
    @Override
    public void run() {
        // The buttons are read when run() executes, and each one is skipped while it is null.
        NovelAdInnerDetailBtnView detailBtnView = AdViewHolder.detailButton;
        if (detailBtnView != null) {
            detailBtnView.highlight();
        }
        NovelAdInnerDownloadBtnView downloadBtnView = AdViewHolder.downloadButton;
        if (downloadBtnView != null) {
            downloadBtnView.highlight();
        }
    }
}
