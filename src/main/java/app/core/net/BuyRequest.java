/*
 * Holds one content server action and its callback. execute builds the request from
 * getRequestParams, points it at the action's URL and enqueues it. parseResponse runs off the main
 * thread and checks HTTP code and errno before handing the "data" object to getParser's parser.
 * Every outcome is posted to the main thread, where callback is read at delivery time.
 */
package app.core.net;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import lib.base.novel.app.AppHolder;
import novel.core.lib.net.callback.NetCallback;
import novel.core.lib.net.parser.ResponseParser;
import novel.core.lib.net.request.CommonRequestFactory;
import novelsdk.core.base.util.net.env.NovelNavigator;
import okhttp3.Response;
import platform.core.net.http.HttpManager;

/**
 * One action of the novel content server, such as "bookfree": sent by execute() through the SDK's
 * HTTP layer to {@link NovelNavigator#getActionUrl}, its answer parsed by the request's parser off
 * the main thread, the result handed to callback on the main thread. A failed request, an answer
 * with a non-zero errno and a parser that returns null all end in onFail.
 */
public abstract class BuyRequest<T> {
    public final String actionName;
    public final int actionCode;
    /**
     * Read only when a result is delivered on the main thread, so a callback set or cleared after
     * execute still decides who hears the outcome; null drops the result.
     */
    public AdLoadCallback callback;

    public BuyRequest(String actionName, int actionCode) {
        this.actionName = actionName;
        this.actionCode = actionCode;
    }

    public abstract List<RequestParam<?>> getRequestParams();

    public abstract ResponseParser<T> getParser();

    /** Sends the request (as execute does: requests are not queued here); true once it is sent. */
    public boolean start() {
        // Returns true for any request, since execute reports its failures through the callback,
        // not here.
        execute();
        return true;
    }

    public void execute() {
        CommonRequestFactory factory = HttpManager.getInstance(AppHolder.appContext).createCommonRequestFactory();
        factory.url(NovelNavigator.getActionUrl(actionName));
        for (RequestParam<?> param : getRequestParams()) {
            // Each value goes through String.valueOf, so a null value is sent as the text "null";
            // a repeated name overwrites the earlier value.
            factory.params.put(param.name, String.valueOf(param.value));
        }
        // Bound to the main looper, so both callbacks below run on the main thread whatever thread
        // called execute.
        final Handler main = new Handler(Looper.getMainLooper());
        factory.build().enqueue(new NetCallback() {
            @Override
            public Object parseResponse(Response response, int code) throws Exception {
                JSONObject body = new JSONObject(response.body().string());
                ResponseInfo info = new ResponseInfo();
                info.httpCode = code;
                // A missing errno defaults to -1, so an answer without one counts as failed even
                // with HTTP 200.
                info.errno = body.optInt("errno", -1);
                // E.g. code 200 with errno 0 goes on to parsing; code 200 with errno 3, or code
                // 500, throws.
                if (code != 200 || info.errno != 0) {
                    throw new IOException(actionName + ": HTTP " + code + ", errno " + info.errno);
                }
                ResponseData data = new ResponseData();
                // Null when the answer has no "data" object; the parser must cope with that.
                data.json = body.optJSONObject("data");
                return getParser().parse(data, info);
            }

            @Override
            public void onFail(Exception e) {
                main.post(() -> {
                    if (callback != null) {
                        callback.onFail();
                    }
                });
            }

            @Override
            public void onSuccess(Object result, int code) {
                main.post(() -> {
                    if (callback == null) {
                        return;
                    }
                    // A parser returning null is reported as failure, not as a null success.
                    if (result == null) {
                        callback.onFail();
                    } else {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }
}
