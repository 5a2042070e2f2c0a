/*
 * Lets several click listeners share one view group: the single listener given to
 * setOnClickListener plus any number added to the public listeners set. init installs one real
 * listener that calls the single listener first and then each set member, in no fixed order
 * because the set is a HashSet.
 */
package com.milavia.mango.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class MultipleClickViewGroup extends FrameLayout {

    public Set<OnClickListener> listeners = new HashSet<>();
    public OnClickListener clickListener;
    public MultipleClickViewGroup(Context context) {
        super(context);
        init();
    }

    public MultipleClickViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultipleClickViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // Goes to super because this class's setOnClickListener only stores the listener, so
        // calling it here would never reach the view.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    clickListener.onClick(v);
                }
                for(OnClickListener listener : listeners) {
                    listener.onClick(v);
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the set is emptied on detach; the single stored listener survives.
        listeners.clear();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

}
