/*
 * Scroll listener that, after each scroll event, passes every page now visible in the reader list
 * to the LiteReaderView's onPageShown.
 */
package reader.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import novel.core.lib.common.book.Logger;
import app.pagination.model.PageData;

/**
 * 阅读器滑动事件监听
 */
public class ReaderScrollListener extends RecyclerView.OnScrollListener {
    public final LiteReaderView view;

    public ReaderScrollListener(LiteReaderView view) {
        super();
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int distanceX, int distanceY) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int first = Logger.findFirstVisibleItem(layoutManager);
        int last = Logger.findLastVisibleItem(layoutManager);
        if (first < 0 || last < 0) {
            return;
        }
        // Every visible page is reported on each scroll event, not only pages that just appeared;
        // for example, first 3 and last 5 report pages 3, 4 and 5 each time.
        int position = first;
        while (position <= last) {
            PageData page = this.view.adapter.getItemAtIndex(position);
            this.view.onPageShown(page);
            position++;
        }
    }
}
