/*
 * Binds an error page. It builds error flags for the PageErrorView from the night-mode setting and
 * the page status, and reports a show statistic for lost chapters and network failures. It then
 * wires the view's buttons to a RetryClickListener that holds this holder, the page and its
 * position.
 */
package reader.page.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.pagination.model.PageData;

import clipboard.ReaderStatUtils;
import app.reader.menu.ReaderUtils;
import reader.chaptermenu.PageErrorView;

public class ErrorPageHolder extends BasePageHolder {
    public interface ErrorRetryListener {
        void onRetry(PageData item, int position);
    }

    /**
     * Assigned from outside; RetryClickListener reads it at click time, so it can be set after
     * bind.
     */
    public ErrorRetryListener listener;

    public ErrorPageHolder(View itemView, boolean hasBgColor) {
        super(new PageErrorView(itemView.getContext(), hasBgColor));
        this.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void bind(Object item, int position) {
        PageData chapterData = (PageData) item;
        PageErrorView errorView = (PageErrorView) itemView;
        int bgFlags = 0;
        // Background flag: 16 in night mode, 8 in day mode
        if (ReaderUtils.isNightMode()) {
            bgFlags = bgFlags | 16;
        } else {
            bgFlags = bgFlags | 8;
        }
        // Example: an unshelved chapter in night mode gives 16 | 4 = 20.
        if (chapterData.status == PageData.PageStatus.UNSHELVE) {
            ReaderStatUtils.reportShow("chapterlost");
            bgFlags = bgFlags | 4;
            errorView.setErrorFlags(bgFlags);
        } else if (chapterData.status == PageData.PageStatus.CHAPTER_TITLE_HAS_FILTER) {
            bgFlags = bgFlags | 0x20;
            errorView.setErrorFlags(bgFlags);
            LiteReaderActivity activity = ReaderUtils.getActivity();
            if (activity != null) {
                activity.onChapterTitleFiltered();
            }
        } else {
            ReaderStatUtils.reportShow("networklost");
            bgFlags = bgFlags | 1;
            errorView.setErrorFlags(bgFlags);
        }
        // A fresh listener is set on each bind, so clicks always act on the most recently bound
        // page and position.
        errorView.setOnErrorRetryListener(new RetryClickListener(this, chapterData, position));
    }
}
