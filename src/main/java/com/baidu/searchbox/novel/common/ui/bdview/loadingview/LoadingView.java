package com.baidu.searchbox.novel.common.ui.bdview.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A spinner with a message over a pay screen while its request runs; dismiss (or hide) ends it. */
public class LoadingView extends LinearLayout {
    public final TextView msgView;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setClickable(true);
        addView(new ProgressBar(context));
        msgView = new TextView(context);
        addView(msgView);
    }

    public void setMsg(int resId) {
        msgView.setText(resId);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public void hide() {
        dismiss();
    }
}
