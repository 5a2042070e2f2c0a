/*
 * Builds its views in code: a vertical column holding a title and an empty vertical container, and
 * the view's own tag points to that column. refresh only clears the container and counts the call,
 * leaving the refilling to whoever reaches the container through the field or the tags.
 */
package com.baidu.searchbox.novel.reader.tts.widget.speed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The reader's listening-speed menu: a title over its speed container (tag "ll_speed_container"),
 * which the reader's SpeedMenuController fills with the speed bar and its labels; its tag is the
 * layout holding the container.
 */
public class SpeedMenuView extends FrameLayout {
    public final LinearLayout speedContainer;

    public SpeedMenuView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText("语速");
        content.addView(title);
        speedContainer = new LinearLayout(context);
        speedContainer.setOrientation(LinearLayout.VERTICAL);
        // The string tag lets the container be found by tag as well as through the field.
        speedContainer.setTag("ll_speed_container");
        content.addView(speedContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content);
        setTag(content);
    }

    /**
     * Counts refresh calls since construction; nothing here resets it.
     */
    public int refreshes;

    /** The container empties for the reader to fill with the speed set now. */
    public void refresh() {
        refreshes++;
        speedContainer.removeAllViews();
    }
}
