package com.baidu.searchbox.novel.common.ui.bdview.loadingview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The SDK's loading screen: a spinner over "正在加载…". */
public class LoadingView extends LinearLayout {
    public LoadingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(com.example.novelaarmerge.R.string.bdreader_loading_message);
        addView(text);
    }
}
