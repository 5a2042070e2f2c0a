/*
 * Builds the menu once in the constructor and adds itself to the attach view's root only on a show
 * that finds it without a parent. Later shows and dismisses just switch visibility and the showing
 * flag. The menu is placed by a top margin equal to the attach view's bottom edge in window
 * coordinates.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The reader's "more" menu (bookmarks and more), shown under the view it is attached to, in that
 * view's window: one row of bookmark, danmu, comment (in its own group) and introduction; its tag is
 * the row's container, where the reader finds the buttons.
 */
public class BookmarkMenuView extends FrameLayout {
    /**
     * Must be set before the first show, or the menu is never added to any window.
     */
    public View attachView;
    /**
     * Follows only show and dismiss calls; detaching the view does not reset it.
     */
    public boolean showing;

    public BookmarkMenuView(Context context) {
        super(context);
        LinearLayout container = new LinearLayout(context);
        LinearLayout row = new LinearLayout(context);
        // Each cell has width 0 and weight 1, so the four cells share the row equally.
        row.addView(button(context, "添加书签"), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(button(context, "开启弹幕"), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        RelativeLayout commentGroup = new RelativeLayout(context);
        // The button is wrap-content inside its RelativeLayout cell, so it keeps its own size at
        // the cell's top-left rather than filling the cell.
        commentGroup.addView(button(context, "评论"), new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        row.addView(commentGroup, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(button(context, "简介"), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        container.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container.setBackgroundColor(Color.WHITE);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setTag(container);
        // Being clickable, the menu takes taps on its empty areas instead of passing them to the
        // views beneath.
        setClickable(true);
    }

    /**
     * Centered text with fixed pixel padding; no click listener is set on it here.
     */
    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(16, 24, 16, 24);
        return button;
    }

    public void setAttachView(View view) {
        attachView = view;
    }

    /** Shows the menu under its view, at the top of that view's window. */
    public void show() {
        showing = true;
        setVisibility(VISIBLE);
        // Adds the menu only once; if it already has a parent, there is no attach view, or the
        // root is not a ViewGroup, the menu is only made visible.
        if (getParent() == null && attachView != null && attachView.getRootView() instanceof ViewGroup) {
            int[] at = new int[2];
            attachView.getLocationInWindow(at);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
            // Example: an attach view at window y 100 that is 48 pixels high puts the menu's top
            // margin at 148.
            params.topMargin = at[1] + attachView.getHeight();
            ((ViewGroup) attachView.getRootView()).addView(this, params);
        }
    }

    public void dismiss() {
        showing = false;
        // GONE keeps the view attached, so the next show makes it visible again without adding or
        // positioning it again.
        setVisibility(GONE);
    }
}
