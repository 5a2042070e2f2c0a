/*
 * Builds its five children in code, in a fixed left-to-right order inside one horizontal row, with
 * the title taking the leftover width. At first only the back button and the title show; the close
 * view, the right text zone and the menu start GONE until their visibility setters are called.
 * setTemplate recolours the background and every text child together. The menu's click goes
 * through a listener field, so it can be set or replaced after construction.
 */
package com.baidu.searchbox.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's action bar: a back button (the first left view), a second left view ("close"), the
 * title, a right text zone and the right menu button. The template sets the title's colour; the
 * alpha mode dims the bar (0 opaque, 1 translucent).
 */
public class BdActionBar extends LinearLayout {

    public enum ActionBarTemplate {
        WHITE_TITLE_TEMPLATE,
        BALCK_TITLE_TEMPLATE
    }

    public interface OnViewClickListener {
        void onViewClick(View view);
    }

    public interface OnActionBarClickListener {
        void onActionBarClick(View view);
    }

    public interface ActionBarCallback {
    }

    private final ImageView leftFirstView;
    private final TextView leftSecondView;
    private final TextView titleView;
    private final TextView rightTxtZone1;
    private final TextView rightMenu;
    private View.OnClickListener rightMenuListener;
    /** The bar's style as its page asked for it by number. */
    public int styleId;

    public BdActionBar(Context context) {
        this(context, null);
    }

    public BdActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // This is 12 dp in pixels, truncated: on a density-2.75 screen it is 33 px. It is used for
        // the row's side padding and for the menu's left gap.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, 0);
        leftFirstView = new ImageView(context);
        leftFirstView.setImageResource(android.R.drawable.ic_media_previous);
        addView(leftFirstView);
        leftSecondView = new TextView(context);
        leftSecondView.setText(android.R.string.cancel);
        leftSecondView.setVisibility(GONE);
        addView(leftSecondView);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        // Width 0 with weight 1 lets the title take whatever width the other children leave, so a
        // long title stays between them, cut to one line.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightTxtZone1 = new TextView(context);
        rightTxtZone1.setVisibility(GONE);
        addView(rightTxtZone1);
        rightMenu = new TextView(context);
        // U+22EF, the midline horizontal ellipsis, is drawn as text in place of an icon.
        rightMenu.setText("\u22EF");
        rightMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        rightMenu.setPadding(pad, 0, 0, 0);
        rightMenu.setVisibility(GONE);
        // The wrapper reads rightMenuListener at click time, so a listener set later takes effect
        // without re-registering, and setting it to null makes clicks do nothing.
        rightMenu.setOnClickListener(v -> {
            if (rightMenuListener != null) {
                rightMenuListener.onClick(v);
            }
        });
        addView(rightMenu);
        // Called last, because setTemplate colours the text children, which must exist by then;
        // the black-title template is the default.
        setTemplate(ActionBarTemplate.BALCK_TITLE_TEMPLATE);
    }

    public void setTemplate(ActionBarTemplate template) {
        boolean white = template == ActionBarTemplate.WHITE_TITLE_TEMPLATE;
        // White template: dark grey bar with white texts. Black template: white bar with black
        // texts.
        setBackgroundColor(white ? Color.DKGRAY : Color.WHITE);
        setTitleColor(white ? Color.WHITE : Color.BLACK);
        leftSecondView.setTextColor(white ? Color.WHITE : Color.BLACK);
        rightTxtZone1.setTextColor(white ? Color.WHITE : Color.BLACK);
        if (rightMenu != null) {
            rightMenu.setTextColor(white ? Color.WHITE : Color.BLACK);
        }
    }

    public void setAlphaMode(int mode) {
        // Any mode other than 0 gives 60 % opacity, not just mode 1.
        setAlpha(mode == 0 ? 1f : 0.6f);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public View getLeftFirstView() {
        return leftFirstView;
    }

    public void setLeftFirstViewVisibility(int visibility) {
        leftFirstView.setVisibility(visibility);
    }

    /**
     * false hides the view with GONE, so its width goes to the title.
     */
    public void setLeftFirstViewVisibility(boolean visible) {
        setLeftFirstViewVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftSecondViewVisibility(int visibility) {
        leftSecondView.setVisibility(visibility);
    }

    public void setLeftZoneImageSrc(int resId) {
        leftFirstView.setImageResource(resId);
    }

    public void setRightTxtZone1Visibility(int visibility) {
        rightTxtZone1.setVisibility(visibility);
    }

    public void setRightTxtZone1Clickable(boolean clickable) {
        rightTxtZone1.setClickable(clickable);
    }

    public void setRightTxtZone1TextColor(int color) {
        rightTxtZone1.setTextColor(color);
    }

    public void setRightTxtZone1Text(CharSequence text) {
        rightTxtZone1.setText(text);
    }

    public void setRightMenuVisibility(int visibility) {
        rightMenu.setVisibility(visibility);
    }

    public void setRightMenuClickListner(View.OnClickListener listener) {
        rightMenuListener = listener;
    }

    /** Clicks the right menu button if it shows; true if it did (the menu key). */
    public boolean performRightMenuClick() {
        // The && short-circuits, so a hidden menu is never clicked and the result is false. A
        // shown menu gives what performClick reports, which is true here because the constructor
        // always sets a click listener.
        return rightMenu.getVisibility() == VISIBLE && rightMenu.performClick();
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }
}
