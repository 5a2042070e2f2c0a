/*
 * Delivers one state change to a DownloadTask's listeners when run; setState creates it and posts
 * it to AdEventBus. The owner's listener list is read at run time, so listeners added after
 * posting still hear it.
 */
package novel.download.task;

import ad.task.TaskListener;
import ad.task.TaskListener.TaskState;

import java.util.List;

/**
 * 通知所有 Listener 任务状态发生变化
 */
public class NotifyListenersTask implements Runnable {

    public final DownloadTask owner;
    public final TaskState state;
    public final int progress;

    public NotifyListenersTask(DownloadTask task, TaskState state, int progress) {
        this.owner = task;
        this.state = state;
        this.progress = progress;
    }

    @Override
    public void run() {
        List<TaskListener> listeners = owner.listeners;
        // A null or empty list does nothing, and null entries are skipped.
        if (listeners != null && !listeners.isEmpty()) {
            for (TaskListener listener : listeners) {
                if (listener != null) {
                    listener.onStateChanged(state, progress);
                }
            }
        }
    }
}
