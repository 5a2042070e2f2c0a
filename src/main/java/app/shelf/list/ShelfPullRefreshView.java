/*
 * Wraps a RecyclerView in the pull-to-refresh base, with pull-down refresh on and pull-up loading
 * off. onCreateRefreshableView builds the list and stores it in recyclerView, which isAtTop reads
 * to decide when a pull down may start. onScrollChanged forwards every scroll to the callback, and
 * it first reports onTopReached when pulled-down content settles back at the top.
 */
package app.shelf.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

@SuppressLint("ViewConstructor")
public class ShelfPullRefreshView extends PullToRefreshBase<RecyclerView> {

    /**
     * Both methods are called from onScrollChanged, and when onTopReached fires it comes before
     * onScrolled for the same change.
     */
    public interface ScrollCallback {
        void onScrolled(View v, int x, int y, int oldx, int oldy);
        void onTopReached();
    }

    public ScrollCallback callback;
    public RecyclerView recyclerView;

    public ShelfPullRefreshView(Context context, ScrollCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Stores the new list through setRefreshableView before returning it, because isAtTop reports
     * true while recyclerView is null.
     */
    public RecyclerView createRefreshableView(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        setRefreshableView(recyclerView);
        /**
         * 上拉加载更多.
         */
        setPullLoadEnabled(false);
        /**
         * 下拉刷新.
         */
        setPullRefreshEnabled(true);
        return recyclerView;
    }

    public void setRefreshableView(RecyclerView refreshableView) {
        this.recyclerView = refreshableView;
    }

    @Override
    public boolean isPullRefreshEnabled() {
        return super.isPullRefreshEnabled();
    }

    @Override
    public View onCreateRefreshableView(Context context, AttributeSet attrs) {
        return createRefreshableView(context);
    }

    @Override
    public boolean isReadyForPullDown() {
        return isAtTop();
    }

    @Override
    public boolean isReadyForPullUp() {
        return false;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * True when there is no list, no adapter or no items. Otherwise the first visible position
     * must be 0 and the first child's top at least 0. With a layout manager that is not linear,
     * pos stays 0, so only the child's top decides.
     */
    public boolean isAtTop() {
        if (recyclerView == null) {
            return true;
        }

        boolean atTop = true;

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            int pos = 0;
            int top = 0;

            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                pos = llm.findFirstVisibleItemPosition();
            }

            if (recyclerView.getChildCount() > 0) {
                View view = recyclerView.getChildAt(0);
                top = view.getTop();
            }

            if (top >= 0 && pos == 0) {
                atTop = true;
            } else {
                atTop = false;
            }
        }
        return atTop;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (callback != null) {
            // Allows 1 px of slack. oldy -20 to y 0 with getScrollY 0 counts as reaching the top,
            // while a move from 0 to -20, or from -20 to -5, does not.
            if (Math.abs(y) <= 1 && oldy < 0 && oldy < y && Math.abs(getScrollY()) <= 1) {
                callback.onTopReached();
            }
        }
        if (callback != null) {
            callback.onScrolled(this, x, y, oldx, oldy);
        }
    }
}
