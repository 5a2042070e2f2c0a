/*
 * A TextSwitcher that animates each text change upward. The new line rises 80 pixels into place
 * while fading in, and the old line rises 80 pixels out while fading out, both over 2000 ms. Its
 * child TextViews come from the factory in init and show grey 16 dp text. It also owns a Timer,
 * which is cancelled when the view is detached.
 */
package com.milavia.mango.video.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.Timer;

public class ScrollTextView extends TextSwitcher {

    public Timer timer;

    public ScrollTextView(Context context) {
        super(context);
        init();
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        timer = new Timer();
        // The switcher asks this factory for both of the views it alternates between.
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                TextView view = new TextView(getContext());
                view.setTextColor(Color.parseColor("#949494"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                return view;
            }
        });

        Animation inAnimation = new TranslateAnimation(0,0,80, 0);
        Animation outAnimation = new TranslateAnimation(0,0,0,-80);
        Animation inAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        Animation outAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        // Passing true makes the children share this set's interpolator, and the set's duration
        // overrides each child's own duration.
        AnimationSet inAnimationSet = new AnimationSet(true);
        inAnimationSet.addAnimation(inAnimation);
        inAnimationSet.addAnimation(inAlphaAnimation);
        inAnimationSet.setDuration(2000);

        AnimationSet outAnimationSet = new AnimationSet(true);
        outAnimationSet.addAnimation(outAnimation);
        outAnimationSet.addAnimation(outAlphaAnimation);
        outAnimationSet.setDuration(2000);

        setInAnimation(inAnimationSet);
        setOutAnimation(outAnimationSet);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cancelled Timer accepts no new tasks, and init is the only place a Timer is created.
        timer.cancel();
    }
}
