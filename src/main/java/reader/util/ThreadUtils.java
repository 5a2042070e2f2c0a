/*
 * Static threading helpers. runOnMain runs a task inline on the main thread or posts it to a
 * main-looper Handler, and runDelayed posts with a delay or falls back to runOnMain for
 * non-positive delays. postDelayedElastic hands a task to AdStatistics.postElastic when a book
 * model is available, else to a scheduled thread pool. The handler, pool and book model are
 * created lazily by synchronized getters, so each is created at most once.
 */
package reader.util;

import android.os.Handler;
import android.os.Looper;

import app.config2.AdStatistics;

import org.geometerplus.fbreader.bookmodel.NativeBookModel;

import app.reader.chapter.NovelServiceLocator;

import platform.reader.engine.ui.android.library.AppLibrary;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * Threading helpers keeping main-thread work and background scheduling in one utility.
 */
public abstract class ThreadUtils {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static volatile Handler mainHandler;
    /**
     * Clamps CPU count minus one into 2 to 4: 8 cores gives 4, 2 cores gives min(1, 4) = 1, raised
     * to 2.
     */
    public static final int POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    public static volatile ScheduledExecutorService scheduledExecutor;

    public static volatile NativeBookModel bookModel;

    public static void runOnMain(Runnable task) {
        if (!isMainThread()) {
            getMainHandler().post(task);
        } else {
            task.run();
        }
    }

    public static void runDelayed(Runnable task, long delay) {
        if (delay > 0) {
            getMainHandler().postDelayed(task, delay);
        } else {
            runOnMain(task);
        }
    }

    /**
     * delay is in milliseconds on both paths.
     */
    public static void postDelayedElastic(final Runnable task, final long delay) {
        if (getBookModel() != null) {
            String msg = "delayPostOnElastic:" + delay;
            AdStatistics.postElastic(task, "default_reader_task", 1, delay);
        } else {
            getScheduler().schedule(task, delay, TimeUnit.MILLISECONDS);
        }
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static synchronized ScheduledExecutorService getScheduler() {
        if (scheduledExecutor == null) {
            scheduledExecutor = Executors.newScheduledThreadPool(ThreadUtils.POOL_SIZE);
        }
        return scheduledExecutor;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Only a non-null model is cached; while the library or its context is absent, null is
     * returned and later calls try again.
     */
    public static synchronized NativeBookModel getBookModel() {
        if (bookModel == null) {
            AppLibrary library = (AppLibrary) ZLibrary.Instance();
            if (library == null || library.getContext() == null) {
                return null;
            }
            bookModel = NovelServiceLocator.getInstance(library.getContext()).bookModel;
        }
        return bookModel;
    }

}
