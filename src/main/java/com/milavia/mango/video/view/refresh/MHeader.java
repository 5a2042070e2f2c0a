/*
 * A header for the pull-to-refresh layout built from one centred grey TextView. The view overrides
 * no state callbacks, so the pull-down prompt stays the same whatever the refresh state.
 */
package com.milavia.mango.video.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import app.util.WindowUtils;

/**
 * The refresh list's pull-down header: a one-line text.
 */
public class MHeader extends SimpleComponent implements RefreshHeader {

    public TextView textView;

    public MHeader(Context context) {
        super(context, null, 0);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText("下拉刷新");
        textView.setTextColor(Color.GRAY);
        // The text fills the width and is WindowUtils.dipToPx(50) tall, and it is the header's
        // only content.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, WindowUtils.dipToPx(50)));
    }
}
