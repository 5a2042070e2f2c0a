/*
 * Builds a centred vertical column of a spinner over a message line, and takes the whole view out
 * of layout when it is dismissed or hidden.
 */
package com.baidu.searchbox.novel.common.ui.bdview.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The SDK's loading screen: a spinner over its message ("正在加载…" unless set), as over a pay screen
 * while its request runs; dismiss (or hide) ends it.
 */
public class LoadingView extends LinearLayout {
    public final TextView msgView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Being clickable, it takes the taps on its area, so views beneath it get none while it
        // shows.
        setClickable(true);
        addView(new ProgressBar(context));
        msgView = new TextView(context);
        msgView.setText(com.example.novelaarmerge.R.string.bdreader_loading_message);
        addView(msgView);
    }

    public void setMsg(int resId) {
        msgView.setText(resId);
    }

    public void dismiss() {
        // GONE also gives up its space, and nothing here sets VISIBLE again.
        setVisibility(GONE);
    }

    public void hide() {
        // Behaves exactly like dismiss.
        dismiss();
    }
}
