/*
 * Keeps one callback per owner in a concurrent map and calls every refresh on dispatch.
 */
package impl.common.novel.feature.state.observer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells the screens that registered (one callback an owner) that the reader's VIP state changed.
 * Billing answers unpaid here, so the state does not change in this build.
 */
public final class StateDispatcher {
    public static final StateDispatcher instance = new StateDispatcher();

    private final Map<Object, VipStateObserver.Callback> callbacks = new ConcurrentHashMap<>();

    public void register(Object owner, VipStateObserver.Callback callback) {
        // A second register with the same owner replaces its callback; a null owner or callback
        // throws.
        callbacks.put(owner, callback);
    }

    public void unregister(Object owner, VipStateObserver.Callback callback) {
        // Removes the entry only while the owner is still mapped to this same callback.
        callbacks.remove(owner, callback);
    }

    public void dispatch() {
        // The concurrent map's iteration tolerates callbacks registering or unregistering during
        // dispatch.
        for (VipStateObserver.Callback callback : callbacks.values()) {
            callback.refresh();
        }
    }
}
