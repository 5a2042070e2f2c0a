/*
 * Wraps an OkHttp Response, giving its body as a string and its headers through an HttpHeaders
 * object that is created on first request and then cached.
 */
package novel.core.lib.common.http;

import okhttp3.Response;

/**
 * http response.
 */
public class HttpResponse2 {

    public Response response;
    public HttpHeaders headers;

    /**
     * Constructor.
     */
    public HttpResponse2(Object object) {
        if (object instanceof Response) {
            this.response = (Response) object;
        }
    }

    /**
     * @return body of the response
     */
    public String getBodyString() {
        try {
            // An OkHttp body can be read only once, so a second call fails into the catch and
            // returns an empty string; a null response ends the same way.
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return headers of the response
     */
    public HttpHeaders getHeaders() {
        if (headers == null) {
            headers = new HttpHeaders(response.headers());
        }
        return headers;
    }
}
