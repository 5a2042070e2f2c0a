/*
 * Looks up the handler by the uri's host, lets it answer, and sends an answer itself only when the
 * handler returns false; a handled call is answered by its module alone. Registering a name again
 * replaces the previous handler.
 */
package app.scheme;

import android.content.Context;

import app.scheme.util.JsResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The JS bridge's dispatcher: hands each scheme call to the module registered under its first path
 * part. A call that no module handles is answered with status 302 (or the module's own error).
 */
public class JsEventBus {

    public static final int STATUS_NOT_FOUND = 302;

    private final Map<String, BaseJsHandler> modules = new HashMap<>();

    public void register(String module, BaseJsHandler handler) {
        modules.put(module, handler);
    }

    public boolean dispatch(Context context, JsEntity entity, JsCallback callback) {
        String[] path = JsResult.splitPath(entity.uri);
        BaseJsHandler handler = path != null ? modules.get(path[0]) : null;
        boolean handled = handler != null && handler.handleEntity(context, entity, callback);
        if (!handled) {
            // A result that a failing module already left is sent as it is; only an empty one
            // becomes {"status":"302","message":"error"}.
            if (entity.result == null) {
                entity.result = JsResult.create(null, STATUS_NOT_FOUND);
            }
            JsResult.dispatch(callback, entity, entity.result);
        }
        return handled;
    }
}
