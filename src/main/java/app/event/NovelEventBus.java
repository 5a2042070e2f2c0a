/*
 * Keeps a map from event name to its listeners. register appends under the object's lock, and post
 * delivers on the caller's thread; a name with no listeners delivers to nobody.
 */
package app.event;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listener.DataCallback;

/** The SDK's named events ("7daysfree", "update_vip_menu"): post hands the data to each listener of that name. */
public final class NovelEventBus {
    private static NovelEventBus instance;

    private final Map<String, List<DataCallback<Object>>> listeners = new HashMap<>();

    public static synchronized NovelEventBus getInstance(Context context) {
        if (instance == null) {
            instance = new NovelEventBus();
        }
        return instance;
    }

    public synchronized void register(String name, DataCallback<Object> listener) {
        List<DataCallback<Object>> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(name, list);
        }
        // Registering the same listener twice makes post call it twice.
        list.add(listener);
    }

    public void post(String name, Object data) {
        List<DataCallback<Object>> list;
        synchronized (this) {
            // Copies the list under the lock and calls listeners outside it, so a listener may
            // register others without deadlock or concurrent modification; new ones are called
            // from the next post on.
            list = listeners.containsKey(name) ? new ArrayList<>(listeners.get(name)) : new ArrayList<>();
        }
        for (DataCallback<Object> listener : list) {
            listener.accept(data);
        }
    }
}
