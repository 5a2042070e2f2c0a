/*
 * Reacts to the outcome of a no-ad purchase using the Activity held by its AdFreeAuthCallback.
 * Both outcomes end by finishing that Activity, so the host screen closes after a single result.
 */
package app.novel.sdk.reader.common.adfree;

import com.example.novelaarmerge.R;

import app.novel.shelf.free.BookshelfManager;
import app.toast.ToastBuilder;
import novel.util.NovelUtils;

/**
 * The answer to a no-ad purchase from the reader page: paid, the book's no-ad state is asked again
 * ("bookfree"); refused, the reader is told ads stay. Either way the dialog's screen closes.
 */
public class NoAdPayListener {
    public final AdFreeAuthCallback callback;

    public NoAdPayListener(AdFreeAuthCallback callback) {
        this.callback = callback;
    }

    public void onPaid() {
        // needSync is false, so the refreshed free state comes back without the free-until toast.
        BookshelfManager.getInstance().requestBookFree(callback.activity, NovelUtils.getUserId(), false);
        callback.activity.finish();
    }

    public void onFail() {
        // The toast is built from the activity before that activity is finished.
        ToastBuilder.makeFromResource(callback.activity, R.string.novel_buy_free_ad_auth_failed).show();
        callback.activity.finish();
    }
}
