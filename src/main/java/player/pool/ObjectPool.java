/*
 * Unsynchronized stack-based pool: acquire pops the newest stored item or returns null when empty,
 * while release and discard push items back through insertItem. activeCount counts handed-out
 * items, rising on acquire and falling only on discard, and is compared with maxSize solely to log
 * an error.
 */
package player.pool;

import novel.core.lib.common.book.Logger;
import app.util.text.StringUtils;

/**
 * 对象池
 */
public class ObjectPool<T extends Poolable> {

    public final Object[] items;
    public int maxSize;
    public int size;
    public int activeCount = 0;


    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            maxSize = 2;
        }
        this.maxSize = maxSize;
        items = new Object[maxSize];
    }

    public T acquire() {
        if (size > 0) {
            // Going over the limit is only logged; the item is still handed out.
            if (activeCount >= maxSize) {
                Logger.logPlayerError(StringUtils.newBuilder("active player is overSize : ").append(maxSize).toString());
            }
            int last = size - 1;
            T instance = (T) items[last];
            items[last] = null;
            size = last;
            activeCount++;
            instance.onAcquire();
            return instance;
        }
        return null;
    }

    public void release(T instance) {
        if (contains(instance)) {
            return;
        }
        insertItem(instance);
        instance.onAcquire();
    }

    public final void insertItem(T instance) {
        if (contains(instance)) {
            return;
        }
        // When full, items shift one slot left, dropping index 0, and the new one takes the top;
        // with capacity 2 holding [A, B], inserting C gives [B, C] and size stays 2.
        if (size >= items.length) {
            // 池已满时丢弃最早的实例
            for (int i = 0; i < items.length - 1; i++) {
                items[i] = items[i + 1];
            }
            items[size - 1] = instance;
            return;
        }
        items[size] = instance;
        size++;
    }

    public final boolean contains(T instance) {
        for (int i = 0; i < size; i++) {
            if (items[i] == instance) {
                return true;
            }
        }
        return false;
    }

    public void discard(T instance) {
        if (contains(instance)) {
            return;
        }
        insertItem(instance);
        activeCount--;
        instance.onRelease();
    }
}
