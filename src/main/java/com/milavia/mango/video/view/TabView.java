/*
 * A bottom-bar tab built in code: a centered icon, a hidden number badge near the top, and a title
 * along the bottom. setData records the icon and title resources. setSelectedState and resetState
 * switch the tab between selected and plain, reusing those stored resources. setDot shows or hides
 * the badge.
 */
package com.milavia.mango.video.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bjygwh.duqu.video.R;

import app.util.WindowUtils;

public class TabView extends FrameLayout {

    public ImageView icon;
    public TextView titleView;
    public TextView dotView;

    public int iconRes;
    public int titleRes;

    public TabView(Context context) {
        super(context);
        initViews(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        // These paddings and the margins below are raw pixels, not dp, so their on-screen size
        // changes with screen density.
        setPadding(0, 10, 0, 10);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int size = WindowUtils.dipToPx(20.0F);
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.bottomMargin = 15;
        this.addView(icon, layoutParams);

        dotView = new TextView(context);
        dotView.setVisibility(View.GONE);
        dotView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        dotView.setTextColor(Color.WHITE);
        dotView.setGravity(Gravity.CENTER);
        dotView.setBackgroundResource(R.drawable.bg_red_dot);
        size = WindowUtils.dipToPx(16.0F);
        layoutParams = new LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.leftMargin = 40;
        this.addView(dotView, layoutParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // A color state list lets setSelected change the title color with no extra code here.
        titleView.setTextColor(getResources().getColorStateList(R.color.tab_color));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        this.addView(titleView, layoutParams);
    }

    /**
     * Hides the badge, marks the tab selected and tints the icon with the primary color.
     * resetState undoes the selection and the tint but does not show the badge again.
     */
    public void setSelectedState() {
        dotView.setVisibility(View.GONE);
        setSelected(true);
        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    /**
     * Both arguments are resource IDs, and they are stored so resetState can reapply them.
     */
    public void setData(int iconRes, int titleText) {
        this.iconRes = iconRes;
        this.titleRes = titleText;
        icon.setImageResource(iconRes);
        titleView.setText(titleText);
    }

    public void resetState() {
        // Relies on setData having stored the resources first.
        icon.setImageResource(iconRes);
        titleView.setText(titleRes);
        setSelected(false);
        icon.setColorFilter(null);
    }

    // >0：显示具体数字，否则隐藏
    public void setDot(int dot) {
        if (dot > 0) {
            // Concatenating with "" renders the count as decimal text, so 5 shows "5".
            dotView.setText(dot + "");
            dotView.setVisibility(View.VISIBLE);
        } else {
            dotView.setText("");
            dotView.setVisibility(View.GONE);
        }
    }
}
