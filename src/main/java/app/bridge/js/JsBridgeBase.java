/*
 * Common state for JS bridges: the context, the JsEventBus that scheme calls are sent to, the
 * JsCallback given to that bus, and a tagged bridge callback. getContext prefers an Activity held
 * weakly in activityRef and falls back to the stored context, so a cleared or absent activity
 * still yields the plain context.
 */
package app.bridge.js;

import android.app.Activity;
import android.content.Context;

import app.bridge.ToolbarEnvironment;
import app.monitor.callback.BridgeCallbacks.BridgeCallback;
import app.monitor.callback.BridgeCallbacks.JsBridgeCallback;
import app.monitor.callback.BridgeCallbacks.TaggedCallback;
import app.scheme.JsCallback;
import app.scheme.JsEventBus;

import java.lang.ref.WeakReference;

/**
 * JS bridge基类
 */
public abstract class JsBridgeBase {

    public static final boolean DEBUG = ToolbarEnvironment.DEBUG;

    public Context context;

    public JsEventBus dispatcher;

    /**
     * Weak so the bridge does not keep an Activity alive on its own.
     */
    public WeakReference<Activity> activityRef;

    public JsCallback callbackHandler;

    public BridgeCallback callback;

    public JsBridgeBase(Context context, JsEventBus dispatcher, JsCallback callbackHandler) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.callbackHandler = callbackHandler;
        // The null check only fires when DEBUG is set; otherwise null arguments are accepted.
        if (DEBUG && (context == null || dispatcher == null)) {
            throw new IllegalArgumentException(
                    "any of context, dispatcher objects can't be null.");
        }
    }

    public void setCallbackHandler(JsCallback callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public Context getContext() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null) {
            return context;
        }
        return activity;
    }

    /**
     * Returns this for chaining after construction; the fixed tag BaseJsBridge labels reports from
     * every subclass alike, unlike BaseWebPage, which tags by class name.
     */
    public JsBridgeBase withCallback(JsBridgeCallback callback) {
        this.callback = new TaggedCallback(callback, "BaseJsBridge");
        return this;
    }
}
