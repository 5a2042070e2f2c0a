/*
 * Filled in parseResponse before errno is checked.
 */
package app.core.net;

/** The status of an action's answer: the HTTP code and the server's errno. */
public class ResponseInfo {
    public int httpCode;
    /**
     * -1 when the answer carries no errno.
     */
    public int errno;
}
