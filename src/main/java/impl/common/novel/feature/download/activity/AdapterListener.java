/*
 * Turns the DownloadAdapter's callbacks into calls on the download screen it was made for. Load
 * results switch the spinner and the error view. Selection changes pass the new picks on. Download
 * progress moves the bar, and at the end the catalog is loaded again from the server.
 */
package impl.common.novel.feature.download.activity;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import java.util.ArrayList;

import core.common.novel.ui.download.model.status.DownloadStatus;
import impl.common.novel.feature.download.list.helper.DownloadHelper;
import impl.common.novel.feature.download.list.model.ChapterItem;

/** What the download list's adapter tells the screen: the list is there or failed, the picks changed, the download's progress. */
public class AdapterListener {
    public final NovelDownloadListActivity activity;

    public AdapterListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    public void onLoaded() {
        activity.setLoadingVisible(false);
        activity.showNetworkError(false);
        // The VIP area is shown only after a successful load, never on failure.
        activity.setVipAreaVisible(true, DownloadHelper.isVipBook(activity.getBookId()));
    }

    public void onLoadFailed() {
        activity.setLoadingVisible(false);
        activity.showNetworkError(true);
    }

    /** The picks changed: the select-all box, the count, the button, and their price asked. */
    public void onSelectionChanged(ArrayList<ChapterItem> items, DownloadStatus status) {
        activity.setCheckStatus(status);
        activity.updateSubmitButton(items, null);
        activity.onListChanged(items);
    }

    /** The book's download goes on; once it ended, the list shows what is kept now. */
    public void onDownloadProgress(int percent, boolean finished) {
        // Progress can arrive after the screen is closing; nothing is touched then.
        if (activity.isFinishing()) {
            return;
        }
        activity.showProgress(percent);
        if (finished) {
            activity.setCoverVisibility(View.GONE);
            // Clearing lastChapterIds lets the same picks be priced again once the reloaded list
            // reports them.
            activity.lastChapterIds = null;
            activity.adapter.refresh();
        }
    }
}
