/*
 * RelativeLayout holding one centered white TextView that fills it. A tap anywhere on the layout
 * goes to the DownloadBtnListener. setState passes a download's state and progress to the
 * StateChangeListener and draws nothing itself. bindDownload only stores the URL and package name
 * for its owner. setText ignores empty text, so the last label stays.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.task.TaskListener;

/**
 * The reward video's action button (its text from the ad): a tap hands on to the button's
 * listener; for a download ad it keeps the app's link and package (bindDownload) and tells its
 * state listener of the download's states.
 */
public class NovelAdJiliVideoDownloadBtnView extends RelativeLayout implements View.OnClickListener {
    /** Takes a tap on a download button. */
    public interface DownloadBtnListener {
        void onDownloadClick();
    }

    /** Hears the download's state (and progress, in percent). */
    public interface StateChangeListener {
        void onStateChanged(TaskListener.TaskState state, int progress);
    }

    public DownloadBtnListener listener;
    public StateChangeListener stateChangeListener;
    public String downloadUrl;
    public String packageName;
    public final TextView textView;

    public NovelAdJiliVideoDownloadBtnView(Context context) {
        // Delegates so that both constructors build the inner text view and the click listener.
        this(context, null);
    }

    public NovelAdJiliVideoDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFFFFFFFF);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The whole layout is the click target, including the area the text covers.
        setOnClickListener(this);
    }

    public void setListener(DownloadBtnListener listener) {
        this.listener = listener;
    }

    public void setStateChangeListener(StateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public void bindDownload(String url, String packageName) {
        // Both values are only stored here, for the owner or a subclass to read.
        this.downloadUrl = url;
        this.packageName = packageName;
    }

    /** Shows a download's state and tells the state listener. */
    public void setState(TaskListener.TaskState state, int progress) {
        // Without a state listener, the state and progress are dropped.
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(state, progress);
        }
    }

    public void setText(String text) {
        // Null or empty text is ignored and the previous label stays.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onDownloadClick();
        }
    }
}
