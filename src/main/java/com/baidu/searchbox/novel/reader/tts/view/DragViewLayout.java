/*
 * A FrameLayout whose child can be dragged vertically with ViewDragHelper and that reacts when the
 * drag is released. The child's laid-out position is recorded on every layout and used as the
 * origin. A release more than closeThreshold pixels away either slides the child off the top,
 * slides it down by its own height, or reports a close. Otherwise it snaps back. computeScroll
 * drives the slide, and once settling stops away from the origin it reports onClose. The listener
 * is cast to NovelVoicePlayerActivity.DragCloseListener for offset and close callbacks and to
 * CloseListenerAdapter for raw touches, so one listener object must satisfy both casts.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * @desc: 可拖动的容器
 */
public class DragViewLayout extends FrameLayout {

    public ViewDragHelper dragHelper;

    public View draggedView;

    /**
     * These fields hold the ACTION_DOWN coordinates, used to decide whether a later move is mostly
     * vertical.
     */
    public int lastTouchX;
    public int lastTouchY;

    /**
     * This is the child's position from the last layout, and all drag offsets are measured from
     * it.
     */
    public int originLeft;
    public int originTop;
    /**
     * The threshold is in pixels. For example, a top that moves from 0 to 100 gives an offset of
     * 100, which exceeds 88 and takes the close path.
     */
    public int closeThreshold = 88;

    /**
     * ViewDragHelper divides its touch slop by this value, so 0.5 doubles the movement needed
     * before a drag starts.
     */
    public float sensitivity = 0.5F;

    public CloseListener closeListener;

    public boolean dragEnabled = true;

    public DragViewLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public DragViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public DragViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    /**
     * This is static so the anonymous callback can set the flag; it returns the value it stored.
     */
    public static boolean setExpanded(DragViewLayout layout, boolean expanded) {
        layout.expanded = expanded;
        return expanded;
    }

    public void enableDrag() {
        dragEnabled = true;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Slide calls move getChildAt(0), so the view recorded here is expected to be the first
        // child.
        draggedView = child;
    }

    public final void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, sensitivity,
                new ViewDragHelper.Callback() {

                    @Override
                    public void onViewPositionChanged(View changedView, int left, int top,
                                  int dx, int dy) {
                        if (closeListener != null) {
                            // The offset is positive when the child is dragged down.
                            int offset = top - originTop;
                            ((NovelVoicePlayerActivity.DragCloseListener) (closeListener)).onDragOffset(offset);
                        }
                    }

                    @Override
                    public int getViewHorizontalDragRange(View child) {
                        // Returning non-zero ranges lets the helper capture the child even when
                        // the child handles clicks itself.
                        return getMeasuredWidth();
                    }

                    @Override
                    public int getViewVerticalDragRange(View child) {
                        return getMeasuredHeight();
                    }

                    @Override
                    public int clampViewPositionVertical(View child, int top, int dy) {
                        // Only the top is clamped. The default Integer.MIN_VALUE means no limit,
                        // and the horizontal position keeps the callback's default clamp of 0.
                        return (top < topMinValue) ? topMinValue : top;
                    }

                    @Override
                    public boolean tryCaptureView(View child, int pointerId) {
                        // Any child can be captured whenever dragging is enabled.
                        return dragEnabled;
                    }

                    @Override
                    public void onViewReleased(View releasedChild, float xvel, float yvel) {
                        if (draggedView == null) {
                            return;
                        }
                        int top = draggedView.getTop();

                        int offset = top - originTop;

                        // For example, an offset of -120 slides the child up by its height. An
                        // offset of 120 slides it down if expanded, or otherwise calls onClose
                        // immediately.
                        if (Math.abs(offset) > closeThreshold) {
                            if (offset < 0) {
                                dragHelper.smoothSlideViewTo(getChildAt(0), 0,
                                        -draggedView.getMeasuredHeight());
                            } else {
                                if (closeListener != null) {
                                    CloseListenerAdapter adapter = (NovelVoicePlayerActivity.DragCloseListener) (closeListener);
                                    // With a listener present, expanded is forced to true, so the
                                    // downward slide is taken and the close is reported later from
                                    // computeScroll.
                                    setExpanded(DragViewLayout.this, true);
                                }
                                if (expanded) {
                                    dragHelper.smoothSlideViewTo(getChildAt(0), 0, draggedView.getMeasuredHeight());
                                } else {
                                    if (closeListener != null) {
                                        ((NovelVoicePlayerActivity.DragCloseListener) (closeListener)).onClose(offset, expanded);
                                    }
                                }
                            }
                        } else {
                            // A release within the threshold snaps the child back to its origin.
                            dragHelper.smoothSlideViewTo(getChildAt(0),
                                    originLeft, originTop);
                        }
                        // This invalidation makes the framework call computeScroll, which runs the
                        // slide.
                        postInvalidate();
                    }

                });
    }

    public int topMinValue = Integer.MIN_VALUE;

    public void setTopMinValue(int topMinValue) {
        this.topMinValue = topMinValue;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the slide by one step; while it is still moving, another frame
        // is scheduled.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            if (draggedView == null) {
                return;
            }
            int top = draggedView.getTop();

            int offset = top - originTop;

            // Once settling stops, an offset at or beyond the threshold reports onClose. A slide
            // of the child's full height always meets this.
            if (Math.abs(offset) >= closeThreshold) {
                if (closeListener != null) {
                    ((NovelVoicePlayerActivity.DragCloseListener) (closeListener)).onClose(offset, expanded);
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // After inflation, the first child is the view being dragged.
        draggedView = getChildAt(0);
    }

    // 区分方向
    @SuppressLint("NewApi")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // 多点触控不拦截
        if (ev.getPointerCount() >= 2)
            return false;

        // Only ACTION_DOWN and ACTION_MOVE are checked here; other actions go straight to the
        // helper.
        int action_id = ev.getAction();
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (action_id) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // On a move, if the vertical distance exceeds the horizontal one, the helper
                // decides. Otherwise the layout never intercepts, so horizontal gestures reach the
                // children: dx=30 with dy=10 returns false.
                if (Math.abs(y - lastTouchY) > Math.abs(x
                        - lastTouchX)) {
                    break;
                } else {
                    return false;
                }
        }

        boolean result = false;
        // The helper can throw this on pointer-index mismatches, and the exception is caught so
        // touch handling continues.
        try {
            result = dragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This decides whether a downward release past the threshold slides the child out or calls
     * onClose at once.
     */
    public boolean expanded = true;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The origin is recaptured after every layout pass.
        super.onLayout(changed, l, t, r, b);
        if (draggedView != null) {
            originLeft = draggedView.getLeft();
            originTop = draggedView.getTop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While dragging is enabled, every touch is consumed and also forwarded to the listener as
        // a raw event.
        if (dragEnabled) {
            dragHelper.processTouchEvent(ev);
            if (closeListener != null) {
                ((CloseListenerAdapter) (closeListener)).onDragTouch(ev);
            }
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * This marker interface has no methods; callers get behavior only through the casts in this
     * class.
     */
    public interface CloseListener {
    }

    /**
     * This adapter gives onDragTouch a no-op default so that subclasses can override only what
     * they need.
     */
    public static abstract class CloseListenerAdapter implements
            CloseListener {

        public void onDragTouch(MotionEvent ev) {

        }
    }
}
