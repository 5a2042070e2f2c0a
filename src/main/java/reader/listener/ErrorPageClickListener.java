/*
 * Reacts to retry taps on error pages, and only failed-data, unshelved and filtered-title pages
 * trigger a reload. Without a network, it shows a network error and stops. Otherwise it shows the
 * view's loading state and reloads that page's chapter, handing the result to
 * RetryChapterCallback.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import common.res.StringResources;
import app.pagination.model.PageData;
import app.reader.menu.ReaderUtils;
import reader.page.holder.ErrorPageHolder;

/**
 * ErrorPageClickListener
 * 错误页点击重试时重新加载对应章节
 */
public class ErrorPageClickListener implements ErrorPageHolder.ErrorRetryListener {

    public final LiteReaderView view;

    public ErrorPageClickListener(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void onRetry(PageData item, int position) {

        // Taps on pages with any other status are ignored.
        if (item.status == PageData.PageStatus.Failed_Data || item.status == PageData.PageStatus.UNSHELVE
                || item.status == PageData.PageStatus.CHAPTER_TITLE_HAS_FILTER) {
            if (!StringResources.isNetworkAvailable(view.activity)) {
                // 无网络
                ReaderUtils.showNetworkError(view.activity);
                return;
            }
            view.showLoading();
            view.loadChapter(item.chapterIndex, new RetryChapterCallback(this), 3, null);
        }
    }


}
