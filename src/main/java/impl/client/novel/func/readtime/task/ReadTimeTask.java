/*
 * Counts the foreground reading time of the current book in whole seconds and feeds it to
 * ReadFlowManager. The constructor turns counting on, opens the flow and schedules run on the main
 * looper. Each run adds the whole seconds since countedTo and schedules itself again, so polling
 * goes on until destroy removes it. destroy runs only once: it adds the last remainder at once,
 * ends the flow and turns counting off.
 */
package impl.client.novel.func.readtime.task;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.novel.shelf.free.BookshelfManager;
import impl.client.novel.story.readtime.ReadTimeManager;
import novel.sdk.core.host.runtime.AdSdkManager;
import novel.util.NovelUtils;
import reader.core.novel.story.readflow.AddReadFlowTask;
import reader.core.novel.story.readflow.ReadFlowManager;

/**
 * The reading-time task of the reading activity, which the reader runs while a book is on screen
 * (the host gives it for "START_BD_ACT_READ_TIME_TASK"): it turns reading time on, starts the
 * book's read flow, asks the server for the book's state and tasks (bookfree), and every
 * {@link ReadFlowManager#maxFlowPerCall} seconds of the main looper adds the time read to the flow;
 * destroy adds the rest and ends the flow.
 */
public class ReadTimeTask implements ReadTimeTaskHandle, Runnable {
    public boolean destroyed;
    /**
     * Book id taken once in the constructor; the flow start and every add use this same id.
     */
    public final long gid;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Up to when (uptime milliseconds) the time read was added. */
    private long countedTo;

    public ReadTimeTask() {
        gid = NovelUtils.getCurrentBookId();
        ReadTimeManager.getInstance().enabled = true;
        ReadFlowManager.getInstance().startReadFlow(gid, false, "0");
        BookshelfManager.getInstance().requestBookFree(AdSdkManager.getAppContext(), NovelUtils.getUserId(), true);
        // The baseline is set after the setup calls, so the time those calls take is not counted.
        countedTo = SystemClock.uptimeMillis();
        // maxFlowPerCall is in seconds, so it is multiplied to get the millisecond delay that
        // Handler expects.
        handler.postDelayed(this, ReadFlowManager.maxFlowPerCall * 1000);
    }

    /** The seconds read since the last count. */
    private long read() {
        // Integer division drops the part of a second that is left over, and countedTo moves only
        // by the whole seconds counted, so that part carries into the next count. Example: 2.7 s
        // elapsed gives 2, countedTo moves 2000 ms and 0.7 s stays pending.
        long seconds = (SystemClock.uptimeMillis() - countedTo) / 1000;
        countedTo += seconds * 1000;
        return seconds;
    }

    @Override
    public void run() {
        long seconds = read();
        // Skipped when less than a second has passed, so the flow never gets an add of zero.
        if (seconds > 0) {
            ReadFlowManager.getInstance().addReadFlow(gid, seconds);
        }
        handler.postDelayed(this, ReadFlowManager.maxFlowPerCall * 1000);
    }

    @Override
    public void destroy() {
        // Without this guard a second destroy would count again and end the flow twice.
        if (destroyed) {
            return;
        }
        destroyed = true;
        // Removed first so that a pending run cannot add time after the flow has ended.
        handler.removeCallbacks(this);
        long seconds = read();
        if (seconds > 0) {
            // Here and now, before the flow ends: a later count would find it ended.
            new AddReadFlowTask(ReadFlowManager.getInstance(), gid, seconds).run();
        }
        ReadFlowManager.getInstance().endReadFlow(-1, true);
        ReadTimeManager.getInstance().enabled = false;
    }
}
