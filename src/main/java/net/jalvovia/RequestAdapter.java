/*
 * Turns the Apache request held in an HttpRequestHolder into an OkHttp Request. bind picks up the
 * Apache request, buildBody wraps its entity, and buildRequest applies the method and body to the
 * inherited builder. HttpClientImpl builds one adapter per call and calls its execute.
 */
package net.jalvovia;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.BufferedSink;
import app.base.lib.network.request.BaseRequestAdapter;
import app.base.lib.network.request.BaseRequestState;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;

public final class RequestAdapter extends BaseRequestAdapter {

    public HttpRequest request;

    public RequestAdapter(HttpRequestHolder reqState) {
        super(reqState);
    }

    @Override
    public void bind(BaseRequestState baseRequestState) {
        // Must run before buildBody and buildRequest, both of which read request.
        this.request = ((HttpRequestHolder) baseRequestState).httpRequest;
    }

    @Override
    public RequestBody buildBody() {
        // Requests that cannot carry an entity, such as GET, get a null body.
        if (!(this.request instanceof HttpEntityEnclosingRequest)) {
            return null;
        }
        HttpEntity entity = ((HttpEntityEnclosingRequest) this.request).getEntity();
        RequestBody requestBody;
        if (entity != null) {
            requestBody = new EntityRequestBody(entity, null);
            Header contentEncoding = entity.getContentEncoding();
            if (contentEncoding != null) {
                // The entity's Content-Encoding is added as a request header, because the OkHttp
                // body reports only a content type.
                this.builder.addHeader(contentEncoding.getName(), contentEncoding.getValue());
            }
        } else {
            // An entity-enclosing request with no entity gets an empty body.
            requestBody = RequestBody.create(null, new byte[0]);
        }
        return requestBody;
    }


    @Override
    public Request buildRequest(RequestBody requestBody) {
        // The method name is copied from the Apache request line; the null body from buildBody is
        // what GET-style methods are sent with.
        return this.builder.method(this.request.getRequestLine().getMethod(), requestBody).build();
    }

    /**
     * Streams an HttpEntity as an OkHttp body without buffering it.
     */
    public final class EntityRequestBody extends RequestBody {

        public final HttpEntity entity;
        public final MediaType mediaType;

        /**
         * An explicit type wins. Otherwise the entity's Content-Type is used, or
         * application/octet-stream when the entity has none.
         */
        public EntityRequestBody(HttpEntity httpEntity, String str) {
            this.entity = httpEntity;
            if (str != null) {
                this.mediaType = MediaType.parse(str);
            } else {
                this.mediaType = MediaType.parse(httpEntity.getContentType() != null ? httpEntity.getContentType().getValue() : "application/octet-stream");
            }
        }

        @Override
        public MediaType contentType() {
            return this.mediaType;
        }

        @Override
        public long contentLength() {
            // The entity reports a negative length when it is unknown, and OkHttp treats -1 as
            // unknown.
            return this.entity.getContentLength();
        }

        @Override
        public void writeTo(BufferedSink bufferedSink) throws IOException {
            this.entity.writeTo(bufferedSink.outputStream());
        }
    }
}
