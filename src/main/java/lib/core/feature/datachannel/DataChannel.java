/*
 * Lets web pages in different light browser containers send messages to one another through JS
 * calls. Each handler adds itself, weakly held, to a process-wide list when it is built. A
 * register call records which JS function name answers a message name. sendBroadcast walks the
 * list and makes every live handler that registered that name call its function through its data
 * source. Pages that have been collected drop out of the list on the next broadcast.
 */
package lib.core.feature.datachannel;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.scheme.BaseJsHandler;
import app.scheme.JsCallback;
import app.scheme.JsEntity;
import app.scheme.JsModel;
import app.scheme.util.JsResult;
import lib.core.feature.lightbrowser.container.LightBrowserDataSource;

/**
 * JS module "datachannel", one per light browser page: action "register" (params "action" and
 * "callback") lets the page hear a message; "sendBroadcast" (params "action" and "data") hands the
 * message to every open page that registered for it.
 */
public class DataChannel extends BaseJsHandler {

    /**
     * Weak references keep the list from holding a closed page's handler alive; cleared references
     * are removed only during a broadcast.
     */
    private static final List<WeakReference<DataChannel>> CHANNELS = new ArrayList<>();

    public final LightBrowserDataSource source;
    public final String key;
    /**
     * Maps a message name to a JS function name; registering the same name again replaces the
     * earlier function.
     */
    private final Map<String, String> callbacks = new HashMap<>();

    public DataChannel(LightBrowserDataSource source, String key) {
        this.source = source;
        this.key = key;
        // Guarded because handlers are created, and broadcasts walk the list, on whatever threads
        // call them.
        synchronized (CHANNELS) {
            CHANNELS.add(new WeakReference<>(this));
        }
    }

    @Override
    public String getModuleName() {
        return "datachannel";
    }

    @Override
    public boolean handleEntity(Context context, JsEntity entity, JsCallback callback) {
        String action = entity.getAction(false);
        String message = entity.getParam("action");
        // A missing or empty "action" param fails with code 202 before the action name is checked.
        if (TextUtils.isEmpty(message)) {
            entity.result = JsResult.create(null, 202);
            return false;
        }
        // A register without a callback name falls through to the 302 branch, as does any unknown
        // action.
        if ("register".equals(action) && !TextUtils.isEmpty(entity.getParam("callback"))) {
            callbacks.put(message, entity.getParam("callback"));
        } else if ("sendBroadcast".equals(action)) {
            // The sender's own page receives the message too if it registered the name.
            broadcast(message, entity.getParam("data"));
            entity.result = JsResult.create(null, 0);
            JsResult.dispatch(callback, entity, entity.result);
        } else {
            entity.result = JsResult.create(null, 302);
            return false;
        }
        return true;
    }

    private static void broadcast(String message, String data) {
        // Live handlers are copied under the lock and called after it is released, so send() never
        // runs while the list is held.
        List<DataChannel> open = new ArrayList<>();
        synchronized (CHANNELS) {
            for (Iterator<WeakReference<DataChannel>> it = CHANNELS.iterator(); it.hasNext(); ) {
                DataChannel channel = it.next().get();
                if (channel == null) {
                    it.remove();
                } else {
                    open.add(channel);
                }
            }
        }
        for (DataChannel channel : open) {
            String name = channel.callbacks.get(message);
            if (name != null) {
                // Null data reaches the page as an empty string.
                channel.source.send(name, data == null ? "" : data);
            }
        }
    }

    @Override
    public Class<? extends JsModel> getEntityClass(String action) {
        return null;
    }
}
