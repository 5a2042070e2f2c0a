/*
 * Apache HttpParams view serving a fixed set of keys. Proxy, timeout and redirect reads come from
 * the HttpManager's OkHttp client; writes go into the client's shared requestState and apply to
 * later executes. Any other key throws IllegalArgumentException, and removal and copying throw
 * UnsupportedOperationException.
 */
package net.jalvovia;

import java.net.InetSocketAddress;
import java.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.params.AbstractHttpParams;
import org.apache.http.params.HttpParams;

public class HttpParamsImpl extends AbstractHttpParams {

    /**
     * Owning client; setParameter writes into its requestState.
     */
    public final HttpClientImpl client;

    public HttpParamsImpl(HttpClientImpl client) {
        this.client = client;
    }

    @Override
    public Object getParameter(String str) {
        if (str.equals("http.route.default-proxy")) {
            // A proxy set through setParameter takes priority over the OkHttp client's proxy.
            Proxy proxy2 = this.proxy;
            if (proxy2 == null) {
                proxy2 = HttpClientImpl.getConfig(this.client).client.proxy();
            }
            // No proxy, or one without an address such as Proxy.NO_PROXY, yields null.
            if (proxy2 == null || proxy2.address() == null) {
                return null;
            }
            InetSocketAddress inetSocketAddress = (InetSocketAddress) proxy2.address();
            return new HttpHost(inetSocketAddress.getHostName(), inetSocketAddress.getPort());
        } else if (str.equals("http.connection.timeout")) {
            // Read from the OkHttp client, so this reports the shared client's value rather than
            // one written by setParameter.
            return Integer.valueOf(HttpClientImpl.getConfig(this.client).client.connectTimeoutMillis());
        } else {
            if (str.equals("http.socket.timeout")) {
                return Integer.valueOf(HttpClientImpl.getConfig(this.client).client.readTimeoutMillis());
            }
            if (str.equals("http.protocol.handle-redirects")) {
                return Boolean.valueOf(HttpClientImpl.getConfig(this.client).client.followRedirects());
            }
            if (str.equals("http.useragent")) {
                // The user agent is the only value read back from this object: whatever
                // setParameter last stored, or null before that.
                return this.userAgent;
            }
            // Both connection-manager keys report null.
            if (str.equals("http.connection-manager.factory-object")) {
                return null;
            }
            if (str.equals("http.connection-manager.factory-class-name")) {
                return null;
            }
            throw new IllegalArgumentException(str);
        }
    }

    /**
     * Set only by setParameter for a non-null host; null until then.
     */
    public Proxy proxy;

    public String userAgent;

    @Override
    public HttpParams setParameter(String str, Object obj) {
        if (str.equals("http.route.default-proxy")) {
            HttpHost httpHost = (HttpHost) obj;
            // A null host leaves both the stored proxy and requestState unchanged.
            if (httpHost != null) {
                this.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(httpHost.getHostName(), httpHost.getPort()));
                this.client.requestState.proxy = this.proxy;
            }
            return this;
        } else if (str.equals("http.connection.timeout")) {
            // obj must be an Integer: another type throws ClassCastException and null throws
            // NullPointerException.
            this.client.requestState.connectTimeout = ((Integer) obj).intValue();
            return this;
        } else if (str.equals("http.socket.timeout")) {
            // One socket timeout sets both the read and the write timeout.
            int intValue = ((Integer) obj).intValue();
            this.client.requestState.readTimeout = intValue;
            this.client.requestState.writeTimeout = intValue;
            return this;
        } else if (str.equals("http.protocol.handle-redirects")) {
            // Plain and SSL redirect following are switched together.
            boolean booleanValue = ((Boolean) obj).booleanValue();
            this.client.requestState.followRedirects = booleanValue;
            this.client.requestState.followSslRedirects = booleanValue;
            return this;
        } else {
            if (str.equals("http.useragent")) {
                this.client.requestState.setUserAgent((String) obj);
                // Kept in requestState for sending and here for getParameter to return.
                this.userAgent = (String) obj;
                return this;
            }
            throw new IllegalArgumentException(str);
        }
    }

    @Override
    public boolean removeParameter(String str) {
        throw new UnsupportedOperationException();
    }

    @Override
    public HttpParams copy() {
        throw new UnsupportedOperationException();
    }
}
