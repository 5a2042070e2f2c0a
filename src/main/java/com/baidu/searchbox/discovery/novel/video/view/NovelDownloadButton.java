/*
 * A TextView that holds one DownloadTask. setDownloadInfo builds the task from a url and package
 * name tagged with the NAVIDEO_TAIL source, and calling it again replaces the task. startDownload
 * moves the task to downloading and publishes that status.
 */
package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import ad.task.TaskListener;
import novel.download.task.DownloadTask;
import novel.download.task.model.DetailModel;
import novel.stat.event.NovelVideoSource;

/**
 * An ad's download button: it keeps the app's download (a DownloadTask for its file and package)
 * and starts it when its video view asks (startDownload).
 */
public class NovelDownloadButton extends TextView {
    public DownloadTask task;

    public NovelDownloadButton(Context context) {
        super(context);
    }

    public NovelDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownloadInfo(String url, String packageName) {
        DetailModel model = new DetailModel();
        model.downloadUrl = url;
        model.packageName = packageName;
        model.source = NovelVideoSource.NAVIDEO_TAIL.type;
        task = new DownloadTask(model);
    }

    /** The app's download starts (its task asks its manager to download); nothing without a task. */
    public void startDownload() {
        // With no task or an empty url nothing happens, so a tap before setDownloadInfo is
        // ignored.
        if (task == null || TextUtils.isEmpty(task.model.downloadUrl)) {
            return;
        }
        // The state is set before notifyStatus, so the status sent out is the downloading one.
        task.setState(TaskListener.TaskState.STATE_DOWNLOADING, 0);
        task.notifyStatus();
    }
}
