/*
 * Stacks a fixed-height header above a content view made by the subclass, and reveals the header
 * by scrolling this layout to negative y. onInterceptTouchEvent records the down point and takes
 * over a downward move past the touch slop when the subclass reports its top. onTouchEvent then
 * scrolls by half the finger travel. On release it either locks at the header height and starts a
 * refresh, or snaps back. The refreshing flag blocks all pulling until onPullDownRefreshComplete
 * clears it and later scrolls back to 0.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

/**
 * Pull-to-refresh around one refreshable view: pulled down while isReadyForPullDown holds, the view
 * scrolls (negative scroll) to show the header; let go past the header's height, it refreshes and
 * tells the listener. onPullDownRefreshComplete shows the result tip in the header, then closes it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Within this class, only onPullDownToRefresh is called, from startRefreshing.
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * How long the result tip stays before the header closes.
     */
    public static final long TIP_SHOW_MILLIS = 800;

    public final FrameLayout headerLayout;
    public final HeaderRefreshIndicator indicator;
    /**
     * Read once from a dimension resource; it sets both the hiding top padding and the release
     * threshold.
     */
    public final int headerHeight;
    public T refreshableView;
    public OnRefreshListener<T> listener;
    public boolean pullRefreshEnabled = true;
    public boolean pullLoadEnabled;
    public boolean refreshing;
    /**
     * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; moves measure from it, and it is
     * not updated during a drag.
     */
    public float lastY = -1;
    /**
     * Platform minimum travel in pixels before a move counts as a drag.
     */
    public final int touchSlop;

    /**
     * The cast of the subclass's view to T is unchecked, so onCreateRefreshableView must return a
     * T.
     */
    @SuppressWarnings("unchecked")
    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = getResources().getDimensionPixelSize(R.dimen.novel_pull_header_height);
        headerLayout = new FrameLayout(context);
        indicator = new HeaderRefreshIndicator(context);
        indicator.setId(R.id.refresh_over_tip);
        indicator.setVisibility(INVISIBLE);
        headerLayout.addView(indicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The header is the first child, headerHeight tall; onSizeChanged later hides it with
        // negative top padding.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // Runs from this constructor before the subclass's constructor body, so the override
        // cannot rely on the subclass's fields; attrs is always null here.
        refreshableView = (T) onCreateRefreshableView(context, null);
        // Zero height with weight 1 takes the remaining room until onSizeChanged sets the content
        // height.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public abstract View onCreateRefreshableView(Context context, AttributeSet attrs);

    /**
     * Checked on each intercepted move; true lets a downward drag open the header.
     */
    public abstract boolean isReadyForPullDown();

    public abstract boolean isReadyForPullUp();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The header sits above the top edge; the content fills the view.
        refreshableView.getLayoutParams().height = h;
        // Top padding of -headerHeight puts the header just above the visible area, so scroll 0
        // shows only content and scroll -headerHeight shows the whole header.
        setPadding(0, -headerHeight, 0, 0);
        // Layout is asked for on a later pass rather than from inside the size change, so the new
        // height and padding take effect.
        post(this::requestLayout);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public FrameLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setHeaderBackgroundResource(int colorRes) {
        headerLayout.setBackgroundResource(colorRes);
    }

    public void setHeaderBackgroundColor(int colorRes) {
        setHeaderBackgroundResource(colorRes);
    }

    /** Opens the header and refreshes as if pulled, after delayMillis; smooth is the animated open. */
    public void doPullRefreshing(boolean smooth, long delayMillis) {
        postDelayed(() -> {
            // Jumps straight to the fully open position, the same spot a released pull locks at.
            scrollTo(0, -headerHeight);
            startRefreshing();
        }, delayMillis);
    }

    public void startRefreshing() {
        // A start while one runs is ignored, so the listener hears one onPullDownToRefresh per
        // refresh.
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (listener != null) {
            listener.onPullDownToRefresh(this);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: the tip shows in the header for a moment, then the header closes. */
    public void onPullDownRefreshComplete(boolean succeeded, String tip) {
        // Cleared first, so touches work again at once, even while the tip is still showing.
        refreshing = false;
        indicator.setText(tip);
        indicator.setVisibility(VISIBLE);
        // Holds the header fully open so the tip can be seen, even when no pull preceded the
        // refresh.
        scrollTo(0, -headerHeight);
        // After 800 ms the tip hides and the scroll returns to 0.
        postDelayed(() -> {
            indicator.setVisibility(INVISIBLE);
            scrollTo(0, 0);
        }, TIP_SHOW_MILLIS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Nothing is intercepted while pulling is disabled or a refresh runs, so the content keeps
        // its touches.
        if (!pullRefreshEnabled || refreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only records the start point; returning false lets the down event reach the content.
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // With a slop of 24px, a down at y 100 and a move at y 130 give 30 > 24, so the
            // gesture is taken if the content is at its top.
            return event.getY() - lastY > touchSlop && isReadyForPullDown();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullRefreshEnabled || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel, never negative: a 300px drag from lastY gives 150.
                int pulled = (int) Math.max(0, (event.getY() - lastY) / 2);
                // Capped at twice the header height, so a 60px header stops at scroll -120 however
                // far the finger goes.
                scrollTo(0, -Math.min(pulled, headerHeight * 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // -getScrollY() is how far the header is pulled: 150 >= 60 locks it open and
                // refreshes, while 40 snaps it back to 0.
                if (-getScrollY() >= headerHeight) {
                    scrollTo(0, -headerHeight);
                    startRefreshing();
                } else {
                    scrollTo(0, 0);
                }
                return true;
            default:
                // Other actions are consumed too, so the gesture stays with this view.
                return true;
        }
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
    }
}
