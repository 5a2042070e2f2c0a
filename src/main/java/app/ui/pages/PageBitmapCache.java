/*
 * Keeps five page bitmaps, each with a load state and a validity flag, indexed by page-turn
 * direction, and feeds a background build queue that renders them. Callers must set a size first,
 * because prefetch does nothing while width or height is zero. prefetch then creates a slot bitmap
 * and queues a text page task, and readers fetch bitmaps by direction once a slot is ready. On a
 * page turn, shiftPages rotates the three arrays together so each slot follows its page. Every
 * method except slotIndex is synchronized on the cache.
 */
package app.ui.pages;

import android.graphics.Bitmap;
import android.util.Log;

import app.view.pages.PageAnimator;
import platform.reader.engine.ui.android.view.PageState;
import app.reader.core.BitmapSettings;
import host.novel.reader.support.page.NovelPageManager;
import app.reader.menu.ReaderUtils;
import app.pagination.model.PageData;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class PageBitmapCache {
    /**
     * The arrays below use a literal 5, and the rotation writes index 4 directly, so this constant
     * must stay equal to that length.
     */
    private static final int SLOT_COUNT = 5;
    public final Bitmap[] bitmaps = new Bitmap[5];
    public final PageState[] states = new PageState[5];
    /**
     * getBitmap checks valid, while getReadyBitmap and prefetch check states; invalidateAll and
     * markEmpty reset only states, so the two can differ.
     */
    public final boolean[] valid = new boolean[5];

    public int height;
    public PageBuildThread renderQueue;
    /**
     * Counts shifts since the page manager last reported state 2. From 2, two shifts outside that
     * state give 1 and then 0, which resets the ad state; a third shift gives -1 and triggers
     * nothing.
     */
    public int resetCountdown = 2;
    /**
     * Created by setSize at the new dimensions and set to null by clear.
     */
    public Bitmap spareBitmap;
    public boolean paused = false;
    public final ZLAndroidWidget widget;
    public int width;

    /**
     * Maps the direction's ordinals 0 to 4 to the slot with the same number; any other ordinal
     * reaches slot 2 through the default label.
     */
    public final int slotIndex(PageAnimator.PageTurnDirection direction) {
        int idx;
        switch (direction.ordinal()) {
            case 0: {
                idx = 0;
                break;
            }
            case 1: {
                idx = 1;
                break;
            }
            case 2:
            default: {
                idx = 2;
            }
            break;
            case 3: {
                idx = 3;
                break;
            }
            case 4: {
                idx = 4;
            }
        }
        return idx;
    }

    /**
     * Slots start with no bitmap, in the empty state and invalid; width and height stay zero until
     * setSize.
     */
    public PageBitmapCache(ZLAndroidWidget paramZLAndroidWidget) {
        this.widget = paramZLAndroidWidget;
        for (int index = 0; index < SLOT_COUNT; index = index+1) {
            this.bitmaps[index] = null;
            this.states[index] = PageState.empty;
            this.valid[index] = false;
        }
    }

    /**
     * Sets every slot bitmap and the spare to null without calling recycle, and resets all states
     * and flags; the size and the render queue are kept.
     */
    public synchronized void clear() {
        for (int index = 0; (index < SLOT_COUNT); index = index + 1) {
            if (this.bitmaps[index] != null) {
                this.bitmaps[index] = null;
            }
            this.states[index] = PageState.empty;
            this.valid[index] = false;
        }
        if (this.spareBitmap != null) {
            this.spareBitmap = null;
        }
    }

    public synchronized void setSize(int paramInt1, int paramInt2) {
        // Zero or negative sizes are ignored, and the old dimensions and slots stay in place.
        if ((paramInt1 <= 0) || (paramInt2 <= 0)) {
            return;
        }

        // Slots are dropped only on a real change, since their bitmaps were built at the old size;
        // setting the same size again keeps everything cached.
        if ((this.width != paramInt1) || (this.height != paramInt2)) {
            this.width = paramInt1;
            this.height = paramInt2;
            for (int index = 0; (index < SLOT_COUNT); ++index) {
                this.bitmaps[index] = null;
                this.states[index] = PageState.empty;
                this.valid[index] = false;
            }
            try {
                this.spareBitmap = Bitmap.createBitmap(this.width, this.height, BitmapSettings.config);
            } catch (OutOfMemoryError oom) {
                // If the spare cannot be created, a collection is requested and the method returns
                // with the new size already stored.
                System.gc();
            }
        }
    }

    /**
     * Schedules a render into the direction's slot when that slot is empty; forceRefresh makes it
     * empty first, so a ready slot is rendered again.
     */
    public synchronized void prefetch(PageAnimator.PageTurnDirection direction, boolean forceRefresh) {
        if ((this.width > 0) && (this.height > 0)) {
            int slot = slotIndex(direction);
            PageBuildThread queue = this.renderQueue;
            if (forceRefresh) {
                this.states[slot] = PageState.empty;
            }
            // Nothing is queued without a render queue or when the slot's state is anything other
            // than empty, so repeated calls do not pile up tasks.
            if ((queue != null) && (this.states[slot] == PageState.empty)) {
                // The bitmap is created once per slot and reused by later renders; if creation
                // fails, the task is still queued with a null slot bitmap.
                if (this.bitmaps[slot] == null) {
                    try {
                        this.bitmaps[slot] = Bitmap.createBitmap(this.width, this.height, BitmapSettings.config);
                    } catch (Exception localException) {
                    } catch (OutOfMemoryError e) {
                        System.gc();
                    }
                }
                queue.enqueue(new TextPageTask(this, this.widget, slot, direction, this));
            }
        }
    }

    /**
     * Unlike prefetch, queueDraw and queueLoad just queue a task without checking the size or the
     * slot state; with no render queue the request is dropped and the callback never fires.
     */
    public synchronized void queueDraw(PageData page, Bitmap bitmap, RenderCallback callback) {
        PageBuildThread queue = this.renderQueue;
        if (queue != null) {
            queue.enqueue(new BitmapDrawTask(this, this.widget, page, bitmap, callback));
        }
    }

    public synchronized void queueLoad(PageData page, RenderCallback callback) {
        PageBuildThread queue = this.renderQueue;
        if (queue != null) {
            queue.enqueue(new PageModelTask(this, this.widget, page, callback));
        }
    }

    /**
     * Returns the slot's bitmap only when its state is ready, otherwise null.
     */
    public synchronized Bitmap getReadyBitmap(PageAnimator.PageTurnDirection direction) {
        int cacheIndex = slotIndex(direction);
        return (this.states[cacheIndex] == PageState.ready) ? this.bitmaps[cacheIndex] : null;
    }

    /**
     * Checks the valid flag, not the state, so a slot marked empty can still return its last
     * bitmap.
     */
    public synchronized Bitmap getBitmap(PageAnimator.PageTurnDirection direction) {
        int cacheIndex = slotIndex(direction);
        return this.valid[cacheIndex] ? this.bitmaps[cacheIndex] : null;
    }

    /**
     * Resets every state to empty but keeps the bitmaps and valid flags, so later prefetch calls
     * render into the same bitmaps.
     */
    public synchronized void invalidateAll() {
        for (int index = 0; index < SLOT_COUNT; ++index) {
            this.states[index] = PageState.empty;
        }
    }

    public synchronized boolean isEmpty(PageAnimator.PageTurnDirection direction) {
        int cacheIndex = slotIndex(direction);
        return this.states[cacheIndex] == PageState.empty;
    }

    public synchronized boolean isReady(PageAnimator.PageTurnDirection direction) {
        int cacheIndex = slotIndex(direction);
        return this.states[cacheIndex] == PageState.ready;
    }

    /**
     * Same as prefetch without forcing, so a ready slot is left as it is.
     */
    public synchronized void requestSlot(PageAnimator.PageTurnDirection direction) {
        prefetch(direction, false);
    }

    public synchronized void markEmpty(PageAnimator.PageTurnDirection direction) {
        int cacheIndex = slotIndex(direction);
        this.states[cacheIndex] = PageState.empty;
    }

    /**
     * The ad countdown is updated before the shouldShift check, so it moves on even when the slots
     * do not rotate.
     */
    public synchronized void shiftPages(boolean purgeNext) {
        if (NovelPageManager.getInstance().state == 2) {
            resetCountdown = 2;
        } else {
            resetCountdown = resetCountdown - 1;
            if (resetCountdown == 0) {
                Log.d("adinside", "shift resetAdState()");
                NovelPageManager.getInstance().resetAdState();
            }
        }
        if (!ReaderUtils.shouldShift(purgeNext)) {
            return;
        }
        PageTask currentTask = null;
        // The default level 7 is used only when no unfinished text task is running, and in that
        // case no level is set at the end.
        int priority = 7;
        PageBuildThread queue = this.renderQueue;
        if (queue != null) {
            PageTask runningTask = queue.currentTask;
            if ((runningTask != null) && (!runningTask.done) && ((runningTask instanceof TextPageTask))) {
                priority = runningTask.getPriority();
                currentTask = runningTask;
            }
        }

        Bitmap recycledBitmap;

        // Rotate the slots; the bitmap that falls off one end is reused as the new empty slot at the other
        int i;
        if (purgeNext) {
            // Forward shift: the page in slot 3 moves to slot 2 and so on down, and the old slot-0
            // bitmap lands in slot 4 in the empty state, so it will be rendered again.
            recycledBitmap = this.bitmaps[0];
            boolean recycledValid = this.valid[0];
            for (i = 0; i < SLOT_COUNT - 1; i++) {
                this.bitmaps[i] = this.bitmaps[i + 1];
                this.states[i] = this.states[i + 1];
                this.valid[i] = this.valid[i + 1];
            }
            this.bitmaps[4] = recycledBitmap;
            this.states[4] = PageState.empty;

            // The recycled bitmap keeps its own flag, saved before the slots moved.
            this.valid[4] = recycledValid;
            // The running task's level follows the shift: a task reporting 3 gets setLevel(2)
            // here, and setLevel(4) after a backward shift.
            priority = priority - 1;

        } else {
            // Backward shift: slots 0 to 3 move up by one, and the bitmap that fell off slot 4
            // becomes the empty slot 0.
            recycledBitmap = this.bitmaps[SLOT_COUNT-1];
            boolean recycledValid = this.valid[SLOT_COUNT-1];
            for (i = SLOT_COUNT-1; i > 0; i--) {
                this.bitmaps[i] = this.bitmaps[i - 1];

                this.states[i] = this.states[i - 1];

                this.valid[i] = this.valid[i - 1];
            }
            this.bitmaps[0] = recycledBitmap;
            this.states[0] = PageState.empty;
            // The recycled bitmap keeps its own flag, saved before the slots moved.
            this.valid[0] = recycledValid;
            priority = priority + 1;

        }

        // The level is set only when the captured text task is still not done at this point and
        // the queue still exists.
        if ((this.renderQueue != null) && (currentTask != null) && (!currentTask.done) && ((currentTask instanceof TextPageTask))) {
            currentTask.setLevel(priority);
        }
    }

    /**
     * Once more than 10 tasks are waiting the whole queue is cleared; 10 or fewer are kept as they
     * are.
     */
    public synchronized void trimQueue() {
        if ((this.renderQueue != null) && (this.renderQueue.taskQueue.size() > 10)) {
            this.renderQueue.clearQueue();
        }
    }

    /**
     * Reports the result of queueDraw and queueLoad; in the draw task, onSuccess fires only when
     * the widget reports a successful draw, and onError only on out-of-memory.
     */
    public interface RenderCallback {
        public abstract void onError();

        public abstract void onSuccess();
    }
}
