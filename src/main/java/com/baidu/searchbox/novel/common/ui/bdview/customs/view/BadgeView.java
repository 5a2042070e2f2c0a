package com.baidu.searchbox.novel.common.ui.bdview.customs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A red dot over the top right corner of the view it is attached to. */
public class BadgeView extends View {

    public enum Type {
        DOT
    }

    public final Type type;
    public final int size;
    public final int rightMargin;
    public final int topMargin;

    public BadgeView(Context context, Type type, int sizeDp, int rightDp, int topDp) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.type = type;
        this.size = Math.round(sizeDp * density);
        this.rightMargin = Math.round(rightDp * density);
        this.topMargin = Math.round(topDp * density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
    }

    /** Puts the target in a frame, in its place in its parent, with this badge over it. */
    public void attachTo(View target) {
        FrameLayout frame = new FrameLayout(getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(frame, index, params);
        }
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        badgeParams.rightMargin = rightMargin;
        badgeParams.topMargin = topMargin;
        frame.addView(this, badgeParams);
    }
}
