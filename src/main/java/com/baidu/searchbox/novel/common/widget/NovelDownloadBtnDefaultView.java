package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import ad.task.TaskListener;
import novel.download.task.DownloadTask;

/**
 * An ad's download button: with a download task it shows the task's state (download, percent,
 * install, open), and a tap starts the app's download when none runs yet, then goes to its
 * listener; without one it is a plain "查看详情" button.
 */
public class NovelDownloadBtnDefaultView extends TextView implements TaskListener {
    public interface OnButtonClickListener {
        void onButtonClick();
    }

    public OnButtonClickListener listener;
    public DownloadTask task;

    public NovelDownloadBtnDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF3C76FF);
        setTextColor(0xFFFFFFFF);
        setOnClickListener(v -> {
            if (task != null && (task.state == null || task.state == TaskState.STATE_NONE)) {
                task.setState(TaskState.STATE_DOWNLOADING, 0);
                task.notifyStatus();
            }
            if (listener != null) {
                listener.onButtonClick();
            }
        });
    }

    /**
     * With a task the button follows it, and no longer the task it followed before; showProgress
     * is kept for the caller's form and not used here.
     */
    public void setup(boolean withTask, boolean showProgress, DownloadTask task) {
        if (this.task != null) {
            this.task.listeners.remove(this);
        }
        this.task = withTask ? task : null;
        if (withTask && task != null) {
            task.addListener(this);
            onStateChanged(task.state == null ? TaskState.STATE_NONE : task.state, 0);
        } else {
            setText("查看详情");
        }
    }

    /** Back on screen, the button follows its task again. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (task != null && !task.listeners.contains(this)) {
            setup(true, false, task);
        }
    }

    /** Off screen, its task no longer holds it. */
    @Override
    protected void onDetachedFromWindow() {
        if (task != null) {
            task.listeners.remove(this);
        }
        super.onDetachedFromWindow();
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStateChanged(TaskState state, int progress) {
        switch (state) {
            case STATE_DOWNLOADING:
            case STATE_RESUME:
                setText(progress + "%");
                break;
            case STATE_PAUSE:
                setText("继续下载");
                break;
            case STATE_COMPLETED:
            case STATE_INSTALL:
                setText("立即安装");
                break;
            case STATE_INSTALLED:
            case STATE_OPEN_APK:
                setText("打开");
                break;
            case STATE_FAILED:
            case STATE_RETRY:
                setText("重新下载");
                break;
            default:
                setText("立即下载");
        }
    }
}
