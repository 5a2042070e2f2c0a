/*
 * Touch events flow through a ViewDragHelper that tracks the left edge. onInterceptTouchEvent
 * consults the slide check and the helper, onTouchEvent feeds every event to the helper, and
 * computeScroll drives the settle animation. Only an edge drag captures the first child; the
 * callback then clamps its left between 0 and the width, reports offsets while it moves, and
 * decides on release where it settles. When idle, it reports whether the panel ended opened or
 * closed. dispatchDraw paints the shadow just left of the panel, before the children.
 */
package com.baidu.searchbox.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.function.Predicate;

/**
 * Swipe-back: holds a screen's content as its one panel, which a drag from the left edge slides to
 * the right, a shadow along its left side. Let go past half the width (or flung right) the panel
 * slides out and is closed; else it slides back and is open again. The slide offset is 1 while the
 * panel covers the screen, 0 once it is out.
 */
public class NovelSlidingPaneLayout extends FrameLayout {

    /** Hears the panel's sliding. */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelOpened(View panel);

        void onPanelClosed(View panel);
    }

    private final ViewDragHelper dragHelper;
    private PanelSlideListener slideListener;
    private Predicate<MotionEvent> slideCheck = event -> true;
    private Drawable shadowDrawable;

    public NovelSlidingPaneLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Direct touches never capture the panel; only onEdgeDragStarted does, so a drag
                // that starts away from the left edge leaves the content alone.
                return false;
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                if (getChildCount() > 0) {
                    dragHelper.captureChildView(getChildAt(0), pointerId);
                }
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the panel between its open place and fully off the right side; a drag
                // further left than 0 stops at 0.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                if (slideListener != null && getWidth() > 0) {
                    // For width 1080 and left 270 the offset is 1 - 0.25 = 0.75; a width of 0 is
                    // skipped so there is no division by zero.
                    slideListener.onPanelSlide(child, 1f - (float) left / getWidth());
                }
                invalidate();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Any rightward velocity sends the panel out, even after a short drag. Otherwise
                // the panel must be past half the width (540 for 1080, integer division). Past
                // half, even a leftward fling still sends it out.
                boolean out = xvel > 0 || child.getLeft() > getWidth() / 2;
                dragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state != ViewDragHelper.STATE_IDLE || getChildCount() == 0 || slideListener == null) {
                    return;
                }
                View panel = getChildAt(0);
                // Fully out counts as closed and fully back as opened; coming to rest anywhere in
                // between reports nothing.
                if (panel.getLeft() >= getWidth()) {
                    slideListener.onPanelClosed(panel);
                } else if (panel.getLeft() == 0) {
                    slideListener.onPanelOpened(panel);
                }
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        slideListener = listener;
    }

    /** Asked at each touch whether a slide may start there. */
    public void setSlideCheck(Predicate<MotionEvent> check) {
        slideCheck = check;
    }

    public void setShadowDrawable(Drawable drawable) {
        shadowDrawable = drawable;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Checked on every event the layout has not yet taken over. A refusal cancels whatever the
        // helper was tracking and leaves the event to the children.
        if (!slideCheck.test(event)) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always true, so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public void computeScroll() {
        // true while the settle animation runs; each frame redraws, which calls back here until
        // the animation stops.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shadowDrawable != null && getChildCount() > 0 && getChildAt(0).getLeft() > 0) {
            int left = getChildAt(0).getLeft();
            // The shadow is a strip one thirtieth of the width, ending at the panel's left edge:
            // for width 1080 and left 300 its bounds run from 264 to 300.
            shadowDrawable.setBounds(left - getWidth() / 30, 0, left, getHeight());
            shadowDrawable.draw(canvas);
        }
        // The shadow is drawn first, so it sits under the children.
        super.dispatchDraw(canvas);
    }
}
