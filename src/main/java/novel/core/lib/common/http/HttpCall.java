package novel.core.lib.common.http;

/**
 * Base interface for send a http request.
 */
public interface HttpCall {

    /**
     * A null result means no response object was produced.
     */
    HttpResponse2 execute() throws Exception;

    /**
     * The callback receives the outcome of a request built earlier.
     */
    void enqueue(ResponseCallback callback) throws Exception;
}
