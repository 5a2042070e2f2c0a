/*
 * Sends task results to a single listener, first attaching that listener to the target task. It
 * also holds the chapter task handle that the loading tasks read their status and results from.
 * Each construction stores the new object in the static instance field.
 */
package app.reader.load;

import app.reader.chapter.mode.ContentCallback;

import infra.content.data.value.operation.TaskTarget;

import app.reader.core.api.task.ChapterTaskHandle;
import app.reader.core.api.task.ReaderTask;
import app.reader.core.api.task.TaskListener;

public class ReaderDispatcher {
    public static ReaderDispatcher instance;
    public TaskListener listener = null;
    public ChapterTaskHandle handle;

    public ReaderDispatcher() {
        instance = this;
    }

    /**
     * With no listener set, a null target, or a target that is not a ReaderTask, the result is
     * dropped.
     */
    public void dispatchResult(int result, String str, ContentCallback cb, TaskTarget target, boolean flag) {
        TaskListener callback = this.listener;
        if (callback != null && target != null && (target instanceof ReaderTask)) {
            ReaderTask readerTask = (ReaderTask) target;
            readerTask.listener = callback;
            callback.onResult(result, str, cb, readerTask, flag);
        }
    }

    public void cancelListener() {
        TaskListener callback = this.listener;
        if (callback != null) {
            callback.cancel();
        }
    }
}
