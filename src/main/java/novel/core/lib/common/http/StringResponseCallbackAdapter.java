/*
 * parseResponse wraps a non-null Response in HttpResponse2 and calls onParse; a non-String result
 * or a null Response yields null. onFail goes to onFailure, and onSuccess casts its value to
 * String for the callback.
 */
package novel.core.lib.common.http;

import okhttp3.Response;

import novel.core.lib.net.callback.NetCallback;

/**
 * Connects NetCallback to ResponseCallback for SimpleRequestBuilder; it forwards the String that
 * onParse returns.
 */
public class StringResponseCallbackAdapter extends NetCallback {

    public final ResponseCallback callback;

    /**
     * The builder argument is not stored; only the callback is kept.
     */
    public StringResponseCallbackAdapter(SimpleRequestBuilder requestBuilder, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object parseResponse(Response response, int code) throws Exception {
        String result = null;
        if (response != null) {
            HttpResponse2 response2 = new HttpResponse2(response);
            Object obj = callback.onParse(response2);
            if (obj != null && obj instanceof String) {
                result = (String)obj;
            }
        }
        return result;
    }

    @Override
    public void onFail(Exception e) {
        callback.onFailure(e);
    }

    @Override
    public void onSuccess(Object response, int code) {
        callback.onSuccess((String) response, code);
    }
}
