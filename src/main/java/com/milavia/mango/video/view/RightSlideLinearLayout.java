/*
 * A strip that finishes its host Activity when it is swiped right fast and far enough. It inflates
 * a sliding row into itself and loops a small sideways nudge on the row's image. Touches drag the
 * row with the finger; on release the row either finishes the Activity or snaps back. The looping
 * animator is cancelled when the window is hidden and released on detach.
 */
package com.milavia.mango.video.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.bjygwh.duqu.video.R;

public class RightSlideLinearLayout extends LinearLayout {

    public LinearLayout slideView;
    public int downX;
    public long downTime;
    public int offsetX;
    public ObjectAnimator animator;

    public RightSlideLinearLayout(Context context) {
        this(context, null);
    }

    public RightSlideLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightSlideLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, so the layout root's own layout params are not applied before
        // addView.
        slideView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.linearlayout_right_slide, null);

        addView(slideView);
        // The lookup runs after addView so it can reach the inflated image. The animation moves
        // the image from 0 to 30 and back to 0 pixels every 1500 ms, endlessly.
        animator = ObjectAnimator.ofFloat(findViewById(R.id.screen_lock_slide_image),
                "translationX", new float[]{0, 30, 0});
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the down point, so a leftward drag moves the row
                // left as well.
                offsetX = (int) event.getX() - downX;
                slideView.setTranslationX(offsetX);
                break;
            case MotionEvent.ACTION_UP:
                offsetX = (int) event.getX() - downX;
                float time = (System.currentTimeMillis() - downTime) / 1000f;
                // Finishing needs more than 200 px and more than 600 px per second. For example,
                // 300 px in 0.4 s is 750 px/s and finishes, while 300 px in 0.6 s is 500 px/s and
                // snaps back. The time > 0 check keeps the speed finite.
                boolean slideOver = offsetX > 200 && time > 0 && offsetX / time > 600;
                // getContext must be an Activity here, or the cast throws.
                if (slideOver) {
                    ((Activity) getContext()).finish();
                }
                slideView.setTranslationX(0);
                break;
        }

        // Returning true claims the whole gesture, which is what lets MOVE and UP events reach
        // this view.
        return true;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE && animator != null) {
            animator.cancel();
        }
    }
}
