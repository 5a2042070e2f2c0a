/*
 * Gives three ways to run work: a fixed pool of five threads, a Handler on the main looper, and a
 * Handler on a single background HandlerThread. Both handlers are created on first use by the post
 * methods through initMainHandler and initWorkHandler.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    /**
     * Both handlers stay null until their init method or a matching post method runs.
     */
    public static Handler mainHandler;
    public static Handler workHandler;

    /**
     * With five threads busy, further tasks wait in the pool's unbounded queue.
     */
    public static ExecutorService threadPool = Executors.newFixedThreadPool(5);

    public static void executeOnPool(Runnable runnable) {
        threadPool.execute(runnable);
    }

    public static void postMainDelayed(Runnable task, int delayMillis) {
        initMainHandler();
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void postMain(Runnable task) {
        initMainHandler();
        mainHandler.post(task);
    }

    public static void postWork(Runnable task) {
        initWorkHandler();
        // Every postWork task runs one at a time, in posting order, on the same background thread,
        // which is never quit.
        workHandler.post(task);
    }

    public static void initMainHandler() {
        if (mainHandler == null) {
            Looper looper = Looper.getMainLooper();
            mainHandler = new Handler(looper);
        }
    }


    public static void initWorkHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("internal");
            // The priority is set before start, one below normal.
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            thread.start();
            // getLooper is called after start because it waits until the thread has prepared its
            // looper.
            Looper looper = thread.getLooper();
            workHandler = new Handler(looper);
        }
    }
}
