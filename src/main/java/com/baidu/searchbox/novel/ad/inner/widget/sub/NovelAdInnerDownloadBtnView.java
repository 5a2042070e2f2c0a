/*
 * TextView that holds a DownloadTask, a DownloadHelper, an f_2 listener and an e_2 callback, each
 * set by its owner. The click handler installed in the constructor is the only logic: a tap first
 * marks the task as downloading, then tells the listener.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import ad.task.TaskListener;
import novel.ad.download.DownloadHelper;
import novel.download.task.DownloadTask;

/**
 * The download button of an inner video ad: plain at first, lit (selected) a while after the ad
 * shows, plain again when its video is let go. With the app's download task, a tap starts the
 * download and its listener hears it (a).
 */
public class NovelAdInnerDownloadBtnView extends TextView {
    /** What the button's owner is told of it. */
    public interface e_2 {
    }

    /** Hears the button: a, its download tapped; b, its subtitle tapped. */
    public interface f_2 {
        void a();

        void b();
    }

    public DownloadTask task;
    public DownloadHelper helper;
    public f_2 listener;
    public e_2 callback;

    public NovelAdInnerDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // The task is marked only when one is set and its model has a non-empty download URL,
            // with progress 0. A task whose URL is empty is left untouched.
            if (task != null && !TextUtils.isEmpty(task.model.downloadUrl)) {
                task.setState(TaskListener.TaskState.STATE_DOWNLOADING, 0);
                // notifyStatus runs after setState, so those who hear the task see the downloading
                // state.
                task.notifyStatus();
            }
            // The listener hears every tap, whether or not a task was marked.
            if (listener != null) {
                listener.a();
            }
        });
    }

    public void highlight() {
        setSelected(true);
    }

    public void reset() {
        setSelected(false);
    }

    /**
     * Passing null clears the task, so later taps only reach the listener.
     */
    public void setDownloadMode(DownloadTask task) {
        this.task = task;
    }

    public void setNovelAdInnerDownloadHelper(DownloadHelper helper) {
        this.helper = helper;
    }

    public void setListener(f_2 listener) {
        this.listener = listener;
    }

    public void setCallback(e_2 callback) {
        this.callback = callback;
    }
}
