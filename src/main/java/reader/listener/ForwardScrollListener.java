package reader.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/**
 * Scroll listener bound to a reader view; notifies the view on fast scrolls.
 */
public class ForwardScrollListener extends ChapterScrollListener {
    public final LiteReaderView view;

    public ForwardScrollListener(LiteReaderView view, boolean isForward) {
        super(isForward);
        this.view = view;
    }

    /**
     * Uses the same 8px threshold as the base class, which returns early below it.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (Math.abs(dy) >= 8) {
            view.onFastScroll();
        }
    }

}
