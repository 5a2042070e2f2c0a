/*
 * Contract for turning JsEntity requests into URLs or intents: it decides whether to handle an
 * entity, builds a URL from a parameter map, fills an intent's data, extras and headers from
 * parameters, and launches it.
 */
package app.bridge.handler;

import android.content.Context;
import android.content.Intent;

import app.scheme.JsEntity;

import java.util.HashMap;

/**
 * 用于定义协议消息分发
 */
public interface StatHandler {

    /**
     * Default no-op handler that StatHandlerHolder falls back to when the environment provides
     * none.
     */
    StatHandler DEFAULT = new NoopStatHandler();

    String buildUrl( JsEntity jsEntity,  HashMap<String, String> paramsMap);

    void fillIntent( HashMap<String, String> paramsMap,  Intent intent);

    void fillExtras( HashMap<String, String> paramsMap,  Intent intent);

    void launchIntent( Context context,  String actionName,  Intent intent);

    void applyHeaders( HashMap<String, String> paramsMap,  Intent intent);

    boolean shouldHandle( Context context,  JsEntity jsEntity);

}
