package novel.core.lib.common.http;

import okhttp3.Response;

import novel.core.lib.net.callback.NetCallback;

/**
 * Connects NetCallback to ResponseCallback for RequestBuilderImpl.
 */
public class ResponseCallbackAdapter extends NetCallback {

    public final ResponseCallback callback;

    public ResponseCallbackAdapter(RequestBuilderImpl requestBuilder, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object parseResponse(Response response, int code) throws Exception {
        Object result = null;
        if (response != null) {
            HttpResponse2 response2 = new HttpResponse2(response);
            result = callback.onParse(response2);
        }
        // A parse result that is not a string reaches onSuccess as null.
        return result instanceof String ? result : null;
    }

    @Override
    public void onFail(Exception e) {
        callback.onFailure(e);
    }

    @Override
    public void onSuccess(Object response, int code) {
        // The cast succeeds because parseResponse gives null or a String.
        callback.onSuccess((String) response, code);
    }
}
