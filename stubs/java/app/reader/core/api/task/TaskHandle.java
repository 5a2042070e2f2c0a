package app.reader.core.api.task;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import app.reader.chapter.NovelServiceLocator;
import sdk.novel.reader.api.CatalogDataCallback;

/**
 * Stand-in for the reading engine's task handle: how an engine task asks the content service
 * (its CatalogDataCallback, NovelServiceLocator.dataCallback) for data and waits for the answer.
 * A request starts with a new id (taskId, callbackId, getStartTime and getKey each start one), the
 * task calls the callback with that id, then waits (release, clear or finish) until the service
 * answers through dispatchResult(id, code, args), for at most TIMEOUT_SECONDS (a silent service is
 * a failure, code 1). The answer is then in status / resultCode / errorCode (0 is success) and
 * results / resultArgs / args. One request runs at a time.
 */
public class TaskHandle {
    public static long TIMEOUT_SECONDS = 20;
    private static final AtomicLong IDS = new AtomicLong(1);

    public CatalogDataCallback callback;
    public CatalogDataCallback catalogCallback;
    public volatile int status;
    public volatile int resultCode;
    public volatile int errorCode;
    public volatile Object[] results;
    public volatile Object[] resultArgs;
    public volatile Object[] args;

    private final ReentrantLock requestLock = new ReentrantLock();
    private volatile long pendingId;
    private volatile CountDownLatch answered = new CountDownLatch(0);

    public TaskHandle(Context context) {
        callback = catalogCallback = NovelServiceLocator.getInstance(context).dataCallback;
    }

    /** Starts a request; the id goes with it to the callback. */
    public long taskId() {
        requestLock.lock();
        setResult(1, null);
        answered = new CountDownLatch(1);
        pendingId = IDS.incrementAndGet();
        return pendingId;
    }

    public long callbackId() {
        return taskId();
    }

    public long getStartTime() {
        return taskId();
    }

    public long getKey() {
        return taskId();
    }

    /** Waits for the answer to the running request. */
    public void release() {
        try {
            if (!answered.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                setResult(1, null);
            }
        } catch (InterruptedException e) {
            setResult(3, null);
            Thread.currentThread().interrupt();
        } finally {
            pendingId = 0;
            if (requestLock.isHeldByCurrentThread()) {
                requestLock.unlock();
            }
        }
    }

    public void clear() {
        release();
    }

    public void finish() {
        release();
    }

    /** The service's answer to request id; answers to other requests are dropped. */
    public void dispatchResult(long id, int code, Object[] resultArgs) {
        if (id != pendingId || answered.getCount() == 0) {
            return;
        }
        setResult(code, resultArgs);
        answered.countDown();
    }

    /** Ends the running request as cancelled (code 3). */
    public void cancel() {
        if (answered.getCount() > 0) {
            setResult(3, null);
            answered.countDown();
        }
    }

    private void setResult(int code, Object[] values) {
        status = resultCode = errorCode = code;
        results = this.resultArgs = args = values;
    }
}
