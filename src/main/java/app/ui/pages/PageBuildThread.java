/*
 * Runs page tasks one at a time, in order, on a single maximum-priority worker. Producers call
 * enqueue, which drops tasks that don't match the current display mode and wakes the worker. The
 * loop takes a new task only once the previous one is finished, blocks in takeNextTask while the
 * queue is empty, then executes the task and pauses 15 ms. The queue and the stop flag are guarded
 * by the thread's own monitor, and shutdown clears the queue and wakes a waiting worker so that it
 * exits.
 */
package app.ui.pages;

import java.util.LinkedList;

import app.reader.holder.ReaderHolder;

import novel.reader.app.state.AppState;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

/**
 * 页面绘制线程
 */
public class PageBuildThread extends Thread {

    public final PageBitmapCache owner;

    //所有需要绘制的任务队列
    public LinkedList<PageTask> taskQueue;

    //当前正在进行绘制的任务
    public PageTask currentTask;

    //线程退出标识
    public boolean stopped;

    public PageBuildThread(PageBitmapCache owner) {
        this.owner = owner;
        //设置最高优先级
        setPriority(Thread.MAX_PRIORITY);
        taskQueue = new LinkedList<>();
    }

    public synchronized void shutdown() {
        taskQueue.clear();
        stopped = true;
        notifyAll();
    }

    @Override
    public void run() {
        while (!stopped) {
            // A task that is still unfinished after execute keeps the worker on it: no new task is
            // taken, and execute runs again on the next pass.
            if (isIdle()) {
                // takeNextTask returns null after shutdown or interruption. That leaves the worker
                // idle, so the loop test sees stopped and exits.
                currentTask = takeNextTask();
            }

            if (!isIdle()) {
                try {
                    currentTask.execute();
                } catch (CachedCharStorageException e) {
                    AppState appState = (AppState) ReaderHolder.current;
                    if (null != appState) {
                        appState.setBookModel(null);
                    }
                    currentTask = null;
                    synchronized(this) {
                        taskQueue.clear();
                    }
                    owner.clear();
                }
            }

            try {
                Thread.sleep(15);
            } catch (InterruptedException ex) {
                stopped = true;
            }
        }
    }

    public void enqueue(PageTask task) {
        // Text tasks are ignored in bitmap mode and bitmap tasks outside it, so only tasks for the
        // active mode reach the queue.
        if (DisplayUtils.isBitmapMode() && task instanceof TextPageTask) {
            return;
        }
        if (!DisplayUtils.isBitmapMode() && task instanceof BitmapDrawTask) {
            return;
        }

        synchronized(this) {
            // A null task still triggers notifyAll, which wakes the worker without adding work.
            if (task != null) {
                taskQueue.add(task);
            }
            notifyAll();
        }
    }

    public synchronized void clearQueue() {
        taskQueue.clear();
    }

    public final boolean isIdle() {
        synchronized(this) {
            return currentTask == null || currentTask.finished;
        }
    }

    /**
     * Loops because wait can return while the queue is still empty. Each pass checks stopped
     * first, so a shutdown ends the wait even when tasks remain.
     */
    public final PageTask takeNextTask() {
        while (true) {
            synchronized(this) {
                if (stopped) {
                    return null;
                }
                if (taskQueue.size() > 0) {
                    return taskQueue.removeFirst();
                }
                try {
                    this.wait();
                } catch (InterruptedException ex) {
                    stopped = true;
                    return null;
                }
            }
        }
    }

}
