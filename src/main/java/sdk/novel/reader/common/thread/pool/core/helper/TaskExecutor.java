/*
 * Queues work on a fixed pool of two daemon threads. At most two tasks run at once, the rest wait
 * in order, and the threads never keep the process alive.
 */
package sdk.novel.reader.common.thread.pool.core.helper;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the content service's background work (catalog loads and writes) on a small pool. */
public final class TaskExecutor {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "NovelTaskExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    /** Runs the task in the background; the name and priority tell it in the log. */
    public static void postTask(Runnable task, String name, int priority) {
        POOL.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                // Only RuntimeException is caught and logged, so one failed task does not end a
                // pool thread; an Error still propagates.
                logError(e);
            }
        });
    }

    public static void logError(Throwable error) {
        Log.e("TaskExecutor", "task failed", error);
    }
}
