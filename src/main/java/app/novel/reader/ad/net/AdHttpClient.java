/*
 * Generic one-shot ad call. It builds an anonymous AdJsonRequest whose parser turns the answer
 * JSON into the given class with Gson, routes the request's callback to the two Kotlin lambdas,
 * and starts it. Any action name and code can go through it.
 */
package app.novel.reader.ad.net;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.core.net.AdLoadCallback;
import app.core.net.ResponseData;
import app.core.net.ResponseInfo;
import app.novel.reader.ad.request.AdJsonRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Sends an ad action of the novel server with its JSON data; the answer's data, read into the type, goes to onSuccess on the main thread. */
public final class AdHttpClient {
    private AdHttpClient() {
    }

    public static <T> void request(String action, int code, JSONObject data, final Class<T> type,
                                   final Function1<? super T, Unit> onSuccess, final Function0<Unit> onError) {
        // String.valueOf turns a null data object into the text "null"; any other object becomes
        // its JSON text.
        AdJsonRequest<T> request = new AdJsonRequest<T>(action, code, String.valueOf(data)) {
            @Override
            public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
                // An answer without JSON parses to null instead of throwing.
                return responseData.json == null ? null : new Gson().fromJson(responseData.json.toString(), type);
            }
        };
        request.callback = new AdLoadCallback<T>() {
            @Override
            public void onSuccess(T result) {
                onSuccess.invoke(result);
            }

            @Override
            public void onError() {
                onError.invoke();
            }
        };
        // The callback is set before start, so an answer cannot arrive before something is there
        // to hear it.
        request.start();
    }
}
