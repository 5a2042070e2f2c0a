/*
 * Fixed-capacity, lock-guarded stack of reusable objects: acquire pops the top item and calls its
 * onAcquire, or builds a fresh event object when the stack is empty, and release pushes an item
 * back if there is room.
 */
package player.pool;

import app.core.video.player.event.LayerEventListener;

/**
 * 对象池基础实现类
 */
public abstract class AbstractPool {

    public final Object[] items;
    public int count;
    public final Object lock;

    /**
     * A capacity of zero or below falls back to two slots.
     */
    public AbstractPool(int maxSize) {
        if (maxSize <= 0) {
            maxSize = 2;
        }
        items = new Object[maxSize];
        lock = new Object();
    }

    public Poolable acquire() {
        synchronized (lock) {
            Poolable obj;
            if (count <= 0) {
                // 如未从池中拿到，则创建新对象
                LayerEventListener event = new LayerEventListener();
                obj = event;
                event.params.clear();
            } else {
                int last = count - 1;
                obj = (Poolable) items[last];
                // Clearing the slot drops the pool's reference, so afterwards only the caller
                // holds the item.
                items[last] = null;
                count = last;
                obj.onAcquire();
            }
            return obj;
        }
    }

    public final boolean contains(Poolable obj) {
        for (int i = 0; i < count; i++) {
            if (items[i] == obj) {
                return true;
            }
        }
        return false;
    }

    /**
     * Duplicates are ignored; when the stack is full the item is not stored, yet onRelease still
     * runs.
     */
    public void release(Poolable obj) {
        synchronized (lock) {
            if (contains(obj)) {
                return;
            }
            // 不超过的时候才放进池子
            if (count < items.length) {
                items[count] = obj;
                count++;
            }
            obj.onRelease();
        }
    }
}
