/*
 * Every answer is built by create, which the other builders feed; dispatch sends it to the page as
 * a string, and splitPath gives the module and action that JsEventBus and JsEntity route on. JSON
 * errors are rethrown unchecked, so callers need no try.
 */
package app.scheme.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import app.scheme.JsCallback;
import app.scheme.JsEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Answers of the JS bridge, {"status":N,"message":...,"data":{...}}, and the scheme's parts. */
public final class JsResult {

    private JsResult() {
    }

    /** Status 0 is success; any other is an error code. */
    public static JSONObject create(JSONObject data, int status) {
        JSONObject result = new JSONObject();
        try {
            // The status goes out as a string: create(null, 0) gives
            // {"status":"0","message":"ok"}, and create(null, 302) gives status "302" with
            // "error".
            result.put("status", String.valueOf(status));
            result.put("message", status == 0 ? "ok" : "error");
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /** An answer of the status, with the data when it is a JSON object. */
    public static JSONObject ofStatus(Object data, int status) {
        return create(data instanceof JSONObject ? (JSONObject) data : null, status);
    }

    /** A JS player's answer: its state (none without a player) and the request's address. */
    public static JSONObject ofPlayer(novel.core.lib.common.player.PlayerInfoAdapter player, String request, int status) {
        // Without a player the data holds only "request"; with one, "request" overwrites any key
        // of that name that came from toJson.
        JSONObject data = player == null ? new JSONObject() : player.toJson();
        try {
            data.put("request", request);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return create(data, status);
    }

    /** Puts a JS player's state and the request's address into an answer already made. */
    public static void fillPlayer(novel.core.lib.common.player.PlayerInfoFiller player, String request, JSONObject json) {
        try {
            // json is required; a null player only skips the fill, and "request" is written either
            // way, replacing any earlier value.
            if (player != null) {
                player.fill(json);
            }
            json.put("request", request);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the answer to the function the call named in "callback", if any. */
    public static void dispatch(JsCallback callback, JsEntity entity, JSONObject response) {
        String name = entity.getParam("callback");
        // Nothing is sent without a callback, a named function and a response; the call then gets
        // no answer.
        if (callback != null && !TextUtils.isEmpty(name) && response != null) {
            callback.handleResult(name, response.toString());
        }
    }

    /** MODULE and ACTION of baiduboxapp://MODULE/ACTION, or null without a module. */
    public static String[] splitPath(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getHost())) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        // One slot for the host plus one per path segment; e.g. host "reader" with path "/open"
        // gives ["reader", "open"], and no path gives just ["reader"].
        String[] path = new String[segments.size() + 1];
        path[0] = uri.getHost();
        for (int i = 0; i < segments.size(); i++) {
            path[i + 1] = segments.get(i);
        }
        return path;
    }

    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
