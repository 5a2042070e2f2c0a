/*
 * A LinearLayoutManager that stands in for a ViewPager2's layout manager. It gives smooth scrolls
 * a fixed duration, sizes the offscreen layout space from the pager's page size and offscreen
 * limit, and hands accessibility work to another layout manager. viewPager and
 * accessibilityDelegate must both be assigned before layout or accessibility calls reach it,
 * because every method except smoothScrollToPosition dereferences one of them.
 */
package com.milavia.mango.video.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class ProxyViewPager2LayoutManger extends LinearLayoutManager {

    public ViewPager2 viewPager;
    public RecyclerView.LayoutManager accessibilityDelegate;

    protected ProxyViewPager2LayoutManger() {
        // With a null context, the superclass falls back to its default vertical orientation with
        // no reverse layout.
        super(null);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // LinearSmoothScroller asks this method for a time per distance, so the constant makes
        // every step of the scroll take 664 ms whatever the distance.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int calculateTimeForScrolling(int displayWidth) {
                return 664;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Treats the pager's first child as its RecyclerView and returns that view's inner length
     * along the scroll axis. For example, a width of 1080 with 20 padding on each side gives 1040.
     */
    public final int getPageSize() {
        RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);
        int padding, distance;

        if (getOrientation() == RecyclerView.HORIZONTAL) {
            padding = rv.getPaddingLeft() + rv.getPaddingRight();
            distance = rv.getWidth() - padding;
        } else {
            padding = rv.getPaddingTop() + rv.getPaddingBottom();
            distance = rv.getHeight() - padding;
        }

        return distance;
    }

    @Override
    public void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        // OFFSCREEN_PAGE_LIMIT_DEFAULT keeps the superclass's own calculation. A set limit lays
        // out that many whole pages on both sides: limit 2 with a page of 1040 gives 2080 before
        // and 2080 after.
        int pageLimit = viewPager.getOffscreenPageLimit();
        if (pageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        } else {
            final int offscreenSpace = pageLimit * getPageSize();
            extraLayoutSpace[0] = offscreenSpace;
            extraLayoutSpace[1] = offscreenSpace;
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler,
                                                  RecyclerView.State state, AccessibilityNodeInfoCompat info) {
        accessibilityDelegate.onInitializeAccessibilityNodeInfo(recycler, state, info);
    }

    @Override
    public boolean performAccessibilityAction(RecyclerView.Recycler recycler,
                                              RecyclerView.State state,
                                              int action, Bundle args) {
        return accessibilityDelegate.performAccessibilityAction(recycler, state, action, args);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                 boolean immediate, boolean focusedChildVisible) {
        // focusedChildVisible is dropped, and the delegate receives the four-argument form.
        return accessibilityDelegate.requestChildRectangleOnScreen(parent, child, rect, immediate);
    }

}
