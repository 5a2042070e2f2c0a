package novel.core.lib.common.http;

/**
 * Callback for AsyncRequest.
 */
public interface ResponseCallback<T> {

    /**
     * The value returned here, when it is a String, is what onSuccess receives.
     */
    T onParse(HttpResponse2 response);

    void onSuccess(String response, int statusCode);

    void onFailure(Exception excetpion);
}
