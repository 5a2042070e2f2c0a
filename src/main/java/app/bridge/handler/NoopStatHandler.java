/*
 * Inert StatHandler behind StatHandler.DEFAULT: it builds no URL, leaves every intent untouched,
 * launches nothing and declines every JsEntity by returning false from shouldHandle.
 */
package app.bridge.handler;

import android.content.Context;
import android.content.Intent;

import app.scheme.JsEntity;

import java.util.HashMap;

/**
 * 用于统计的默认空处理
 */
public final class NoopStatHandler implements StatHandler {
    @Override
    public String buildUrl(JsEntity jsEntity, HashMap<String, String> paramsMap) {
        // Null rather than an empty string, so callers must check before using the URL.
        return null;
    }

    @Override
    public void fillIntent(HashMap<String, String> paramsMap, Intent intent) {
    }

    @Override
    public void fillExtras(HashMap<String, String> paramsMap, Intent intent) {
    }

    @Override
    public void launchIntent(Context context, String actionName, Intent intent) {

    }

    @Override
    public void applyHeaders(HashMap<String, String> paramsMap, Intent intent) {

    }

    @Override
    public boolean shouldHandle(Context context, JsEntity jsEntity) {
        // Always false, so a caller that asks first never goes on to build or launch anything.
        return false;
    }
}
