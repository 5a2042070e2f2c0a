/*
 * A load-more footer like MFooter with the same text, size and layout, differing only in its white
 * text colour. No state callbacks are overridden, so the text never changes.
 */
package com.milavia.mango.video.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import app.util.WindowUtils;

/**
 * The refresh list's pull-up footer: a one-line text.
 */
public class TikFooter extends SimpleComponent implements RefreshFooter {

    public TextView textView;

    public TikFooter(Context context) {
        super(context, null, 0);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText("上拉加载更多");
        textView.setTextColor(Color.WHITE);
        // The text fills the width and is WindowUtils.dipToPx(50) tall, and it is the footer's
        // only content.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, WindowUtils.dipToPx(50)));
    }
}
