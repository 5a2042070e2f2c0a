/*
 * Runnable that can be posted to refresh the detail button view held by the given callback; the
 * callback must be non-null.
 */
package app.novel.ad.video.btn;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;

public class BottomDetailBtnRunnable implements Runnable {

    public final NovelAdVvBottomDetailBtnView.RefreshCallback callback;

    public BottomDetailBtnRunnable(NovelAdVvBottomDetailBtnView.RefreshCallback refreshCallback) {
        this.callback = refreshCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The view is read from the callback when run executes, not at construction.
        NovelAdVvBottomDetailBtnView.refresh(this.callback.view);
    }
}
