package app.reader.core.api.task;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import app.reader.chapter.mode.ContentCallback;

/**
 * Stand-in for the reading engine's task runner: one worker thread that runs the submitted engine
 * tasks in turn (submit; accept schedules a task key once). A result dispatched for a task
 * (onResult) finishes it with that code; cancel stops the running task and drops the queued ones.
 */
public class TaskListener extends Thread {
    private final LinkedBlockingQueue<ReaderTask> queue = new LinkedBlockingQueue<>();
    private final Set<String> keys = ConcurrentHashMap.newKeySet();
    private volatile ReaderTask running;

    public TaskListener() {
        super("ReaderTaskListener");
        setDaemon(true);
    }

    public void submit(ReaderTask task) {
        task.listener = this;
        queue.add(task);
    }

    /** Schedules the task key; false when it is already scheduled. */
    public boolean accept(String key) {
        return keys.add(key);
    }

    public void onResult(int code, String message, ContentCallback mode, ReaderTask task, boolean flag) {
        task.loadMode = mode;
        task.finish(code, message, flag);
    }

    public void cancel() {
        queue.clear();
        keys.clear();
        ReaderTask task = running;
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void run() {
        while (true) {
            try {
                running = queue.take();
                running.run();
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                if (running != null) {
                    keys.remove(running.key);
                }
                running = null;
            }
        }
    }
}
