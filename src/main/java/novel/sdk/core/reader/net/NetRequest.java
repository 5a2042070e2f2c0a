/*
 * Wraps a JsonRequest in one static call. The body's keys are copied into the request data, the
 * answer is parsed with Gson into the caller's class, and the two outcomes go to a Kotlin function
 * and an error adapter.
 */
package novel.sdk.core.reader.net;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.core.net.AdLoadCallback;
import app.core.net.JsonRequest;
import app.core.net.ResponseData;
import app.core.net.ResponseInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import story.lib.core.net.callback.ErrorCallbackAdapter;

/**
 * Posts a JSON body to one of the content server's actions (as a BuyRequest's "data") and reads the
 * answer's data into the given class; the result or the failure (a refused request included) comes
 * back on the main thread.
 */
public final class NetRequest {
    /**
     * One shared Gson instance; Gson is thread-safe once built.
     */
    private static final Gson GSON = new Gson();

    private NetRequest() {
    }

    public static <T> void post(String action, int code, final JSONObject body, final Class<T> type,
                                final Function1<? super T, Unit> onSuccess, final ErrorCallbackAdapter onError) {
        JsonRequest request = new JsonRequest(action) {
            @Override
            public void putData(JSONObject data) throws org.json.JSONException {
                // Each key of the body is copied in; a key the request already put into data is
                // overwritten with the body's value.
                for (java.util.Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, body.get(key));
                }
            }

            @Override
            public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
                // A missing answer is parsed as "{}", giving a default instance with fields unset
                // rather than null.
                return GSON.fromJson(responseData.json == null ? "{}" : responseData.json.toString(), type);
            }
        };
        request.callback = new AdLoadCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result always comes from parse above, so the cast matches type.
                onSuccess.invoke(type.cast(result));
            }

            @Override
            public void onFail() {
                // The failure carries no details through to the caller.
                onError.onError();
            }
        };
        request.execute();
    }
}
