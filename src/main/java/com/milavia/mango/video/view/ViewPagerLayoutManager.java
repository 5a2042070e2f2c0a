/*
 * Attaches a PagerSnapHelper when the RecyclerView attaches, then turns RecyclerView callbacks
 * into page events. A child attach that leaves one child reports init, every child detach reports
 * a release, and each return to idle reports the snapped page. The last vertical scroll delta,
 * kept in drift, gives each release its direction.
 */
package com.milavia.mango.video.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that snaps one full page at a time and reports pages as they are
 * released and selected, and when the first page is laid out.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    public interface OnPageChangedListener {
        void onInitComplete();

        void onPageRelease(boolean isNext, int position);

        void onPageSelected(int position, boolean isBottom);
    }

    public PagerSnapHelper snapHelper = new PagerSnapHelper();
    public OnPageChangedListener listener;
    /**
     * Last dy passed to scrollVerticallyBy, positive while moving toward later items. Horizontal
     * scrolling never updates it.
     */
    public int drift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // Fires whenever an attach leaves exactly one child in the layout, as when the
                // first page is laid out into an empty list. Later attaches see two or more
                // children.
                if (listener != null && getChildCount() == 1) {
                    listener.onInitComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (listener != null) {
                    // drift >= 0 counts a zero delta as forward, so a release with no recorded
                    // scroll reports isNext true.
                    listener.onPageRelease(drift >= 0, getPosition(child));
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            // findSnapView gives the view the snap helper settles on, the page now shown. It is
            // null when there are no children, and then nothing is reported.
            View view = snapHelper.findSnapView(this);
            if (view != null) {
                int position = getPosition(view);
                // isBottom holds only for the last adapter item: with 10 items, position 9.
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Records the delta before the scroll runs, so a detach caused by this scroll already sees
        // its direction.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
