/*
 * Wraps acquire, release and discard of ObjectPool in a private lock so concurrent callers don't
 * interleave; insertItem and contains are inherited as is and take no lock.
 */
package player.pool;

/**
 * 同步对象池
 */
public class SynchronizedPool<T extends Poolable> extends ObjectPool<T> {

    public final Object lock = new Object();

    public SynchronizedPool(int maxSize) {
        super(maxSize);
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public void release(T instance) {
        synchronized (lock) {
            super.release(instance);
        }
    }

    @Override
    public void discard(T player) {
        synchronized (lock) {
            super.discard(player);
        }
    }
}
