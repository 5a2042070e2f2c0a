package novel.core.lib.common.http;

/**
 * Callback for AsyncRequest.
 */
public interface ResponseCallback<T> {

    /**
     * The value returned here is passed on by StringResponseCallbackAdapter and discarded by
     * ResponseCallbackAdapter.
     */
    T onParse(HttpResponse2 response);

    void onSuccess(String response, int statusCode);

    void onFailure(Exception excetpion);
}
