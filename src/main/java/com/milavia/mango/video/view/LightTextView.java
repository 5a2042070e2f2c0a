/*
 * Starts an endless alpha pulse in the constructor, so the text animates as soon as it is built or
 * inflated. Clearing the view's animation is the only way the pulse ends.
 */
package com.milavia.mango.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that pulses its light while shown, as the feed's loading text, until stopAnimation.
 */
public class LightTextView extends AppCompatTextView {

    public LightTextView(Context context) {
        // Goes through the two-argument constructor, so the pulse starts however the view is
        // created.
        this(context, null);
    }

    public LightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each 800 ms leg fades from 1 to 0.3. REVERSE with INFINITE repeats then runs it back up,
        // so one full pulse takes 1.6 s.
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.3f);
        pulse.setDuration(800);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        startAnimation(pulse);
    }

    public void stopAnimation() {
        clearAnimation();
    }
}
