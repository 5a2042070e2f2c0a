/*
 * Runnable that can be posted to refresh the download button view held by the given callback; the
 * callback must be non-null.
 */
package app.novel.ad.video.btn;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;

public class BottomDownloadBtnRunnable implements Runnable {

    public final NovelAdVvBottomDownloadBtnView.RefreshCallback callback;

    public BottomDownloadBtnRunnable(NovelAdVvBottomDownloadBtnView.RefreshCallback refreshCallback) {
        this.callback = refreshCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The view is read from the callback when run executes, not at construction.
        NovelAdVvBottomDownloadBtnView.refresh(this.callback.view);
    }
}
