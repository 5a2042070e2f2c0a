/*
 * Builds one statistics event per send(): the action set on the object plus the tag and URL taken
 * from the callback, posted through the UBCManager found with ActivityStack. TaggedCallback adapts
 * a JsBridgeCallback into a BridgeCallback by pairing it with a fixed tag.
 */
package app.monitor.callback;

import com.baidu.ubc.UBCManager;

import lib.box.runtime.app.ActivityStack;

import java.util.HashMap;

/**
 * Reports a call of a page's JS interface to the statistics service (event "bridge": the
 * interface's tag, the action and the page's URL).
 */
public class BridgeCallbacks {

    /** The page a JS interface serves. */
    public interface JsBridgeCallback {
        String getUrl();
    }

    /** A JS interface's page, with the interface's tag. */
    public interface BridgeCallback {
        String getUrl();

        String getTag();
    }

    public static class TaggedCallback implements BridgeCallback {
        public final JsBridgeCallback callback;
        public final String tag;

        public TaggedCallback(JsBridgeCallback callback, String tag) {
            this.callback = callback;
            this.tag = tag;
        }

        @Override
        public String getUrl() {
            // A null inner callback gives a null URL rather than an exception.
            return callback != null ? callback.getUrl() : null;
        }

        @Override
        public String getTag() {
            return tag;
        }
    }

    public final BridgeCallback callback;
    /**
     * Set by the caller before send(); if left null, the event carries a null action.
     */
    public String action;

    public BridgeCallbacks(BridgeCallback callback) {
        this.callback = callback;
    }

    public void send() {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("action", action);
        // Without a callback the event carries only the action.
        if (callback != null) {
            ext.put("tag", callback.getTag());
            ext.put("url", callback.getUrl());
        }
        ((UBCManager) ActivityStack.getService(UBCManager.SERVICE_REFERENCE)).onEvent("bridge", ext);
    }
}
