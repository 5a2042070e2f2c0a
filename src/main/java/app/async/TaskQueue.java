/*
 * Chains callback tasks so they run strictly one at a time, each on the main looper or on the
 * shared worker thread, every step transforming the previous step's result. add starts an idle
 * queue, and each finished step polls the next task itself, so steps never overlap within one
 * queue. cancel is final, because its flag is never cleared.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;

import app.task.CallbackTask;
import app.task.ResultWrapper;
import core.async.ThreadMode;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs added tasks one after another, each on the thread it asks for, handing each step's result
 * to the next; cancel drops the steps not yet run.
 */
public class TaskQueue {
    /**
     * One thread shared by every queue, so background steps of different queues also run one after
     * another.
     */
    public static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public final String name;
    public final boolean page;
    public final LinkedList<CallbackTask> tasks = new LinkedList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because steps read it on the worker or main thread without taking the lock.
     */
    public volatile boolean cancelled;
    public boolean running;
    public ResultWrapper result;

    public TaskQueue(String name, boolean page) {
        this.name = name;
        this.page = page;
    }

    public synchronized void add(CallbackTask task) {
        tasks.add(task);
        if (!running) {
            running = true;
            runNext();
        }
    }

    public synchronized void cancel() {
        cancelled = true;
        tasks.clear();
    }

    public final synchronized void runNext() {
        final CallbackTask task = tasks.poll();
        // An empty queue marks itself idle so the next add restarts it; after cancel, every add
        // lands here and runs nothing.
        if (task == null || cancelled) {
            running = false;
            return;
        }
        Runnable step = new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                // result stays null until a step sets it, so the first transform gets null unless
                // it was set beforehand.
                result = task.callback.transform(result);
                task.onResult(result);
                runNext();
            }
        };
        if (task.threadMode == ThreadMode.UI_THREAD) {
            mainHandler.post(step);
        } else {
            worker.execute(step);
        }
    }
}
