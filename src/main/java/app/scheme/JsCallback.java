/*
 * Receives the answer as a JSON string that JsResult.dispatch has already serialised.
 */
package app.scheme;

/** Hands a scheme call's answer to the page's function of that name. */
public interface JsCallback {

    void handleResult(String callback, String result);
}
