/*
 * Draws a red oval as a view and sets it over another view's top right corner, either inside an
 * existing RelativeLayout by alignment rules or by wrapping the target in a new FrameLayout that
 * takes its old slot. Size and margins are given in dp and turned into pixels once, in the
 * constructor. type and badgeCount are only stored, with the count exposed as content description,
 * so the drawing stays a plain dot whatever they hold.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/** A red dot over the top right corner of the view it is attached to. */
public class BadgeView extends View {

    public enum Type {
        DOT,
        /** A count in small text. */
        SMALL_TEXT
    }

    /** Where a badge sits on an icon. */
    public enum Style {
        ICON_SMALL_TXT_NORMAL
    }

    public Type type;
    public String badgeCount;
    public final int size;
    public final int rightMargin;
    public final int topMargin;

    public BadgeView(Context context, Type type, int sizeDp, int rightDp, int topDp) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.type = type;
        // Rounded dp-to-pixel conversion: the default 8 dp at density 2.5 gives 20 px, used for
        // both width and height.
        this.size = Math.round(sizeDp * density);
        this.rightMargin = Math.round(rightDp * density);
        this.topMargin = Math.round(topDp * density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
    }

    /** A small dot, until setType and setBadgeCount say otherwise. */
    public BadgeView(Context context) {
        this(context, Type.DOT, 8, 0, 0);
    }

    public void setType(Type type) {
        this.type = type;
    }

    /** The count the badge tells (its content description). */
    public void setBadgeCount(String count) {
        badgeCount = count;
        setContentDescription(count);
    }

    /** Puts the badge over the target's top right corner in the target's RelativeLayout parent. */
    public void attachTo(View target, RelativeLayout parent, Style style) {
        // The alignment rules need a real id, so one is generated when the target has none.
        if (target.getId() == View.NO_ID) {
            target.setId(View.generateViewId());
        }
        // The stored margins are not used on this path, so the badge's corner sits exactly on the
        // target's corner.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_TOP, target.getId());
        params.addRule(RelativeLayout.ALIGN_RIGHT, target.getId());
        // The rules point at target's id, so parent has to be the RelativeLayout that holds target
        // as a child.
        parent.addView(this, params);
    }

    /** Puts the target in a frame, in its place in its parent, with this badge over it. */
    public void attachTo(View target) {
        FrameLayout frame = new FrameLayout(getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        // Without a parent the frame is only built and not attached, so the caller has to add it
        // somewhere.
        if (parent != null) {
            // The index and layout params are read before removal, so the frame takes the target's
            // exact slot and size.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(frame, index, params);
        }
        // Inside the frame the target wraps its width and fills the frame's height.
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // TOP|RIGHT gravity together with the margins moves the badge inward from the frame's
        // corner by rightMargin and topMargin.
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        badgeParams.rightMargin = rightMargin;
        badgeParams.topMargin = topMargin;
        frame.addView(this, badgeParams);
    }
}
