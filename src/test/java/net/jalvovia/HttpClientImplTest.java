/*
 * Tests run HttpClientImpl against a JDK HttpServer on loopback, created and started before each
 * test and stopped after it. The /echo handler answers with one line of method, User-Agent,
 * X-Book, Content-Type and body separated by spaces, so one string compare shows what went out on
 * the wire; absent headers print as "null". The /slow handler sleeps 1.5 s before replying with no
 * body, so a short read timeout runs out first.
 */
package net.jalvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's Apache HttpClient runs its requests through OkHttp and hands back Apache responses. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientImplTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The whole request body is read before replying; a GET leaves it empty, giving
                // the trailing space in the expected text.
                in.transferTo(body);
            }
            String text = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("User-Agent")
                    + " " + exchange.getRequestHeaders().getFirst("X-Book") + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body;
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            // 201 rather than 200 proves the status comes from this server; the exact length gives
            // a fixed-length reply.
            exchange.sendResponseHeaders(201, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.createContext("/slow", exchange -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            }
            // A length of -1 sends the headers with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Built from the port actually bound.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postGoesOutWithItsEntityHeadersAndUserAgentAndComesBackAsApacheResponse() throws IOException {
        HttpClientImpl client = new HttpClientImpl("NovelReader/1.0");
        HttpPost post = new HttpPost(base + "/echo");
        post.setHeader("X-Book", "4302");
        // StringEntity appends the charset, so the server sees "application/x-www-form-urlencoded;
        // charset=UTF-8".
        post.setEntity(new StringEntity("chapter=7", "application/x-www-form-urlencoded", "UTF-8"));

        HttpResponse response = client.execute(post);

        assertEquals(201, response.getStatusLine().getStatusCode());
        assertEquals("text/plain; charset=utf-8", response.getEntity().getContentType().getValue());
        assertEquals("POST NovelReader/1.0 4302 application/x-www-form-urlencoded; charset=UTF-8 chapter=7",
                EntityUtils.toString(response.getEntity()));
    }

    @Test
    public void aLaterCallSendsOnlyItsOwnHeadersAndKeepsTheClientsUserAgent() throws IOException {
        HttpClientImpl client = new HttpClientImpl("NovelReader/1.0");
        HttpGet first = new HttpGet(base + "/echo");
        first.setHeader("X-Book", "4302");
        // The first body is consumed so its connection is released before the second call.
        EntityUtils.consume(client.execute(first).getEntity());

        HttpResponse second = client.execute(new HttpGet(base + "/echo"));

        // X-Book and Content-Type read null and the body is empty: no header of the first request
        // carries over.
        assertEquals("GET NovelReader/1.0 null null ", EntityUtils.toString(second.getEntity()));
    }

    @Test
    public void socketTimeoutParamLimitsTheWaitForTheAnswer() throws IOException {
        HttpClientImpl client = new HttpClientImpl(null);
        // A 300 ms read timeout, well below the server's 1.5 s delay.
        HttpConnectionParams.setSoTimeout(client.getParams(), 300);
        try {
            client.execute(new HttpGet(base + "/slow"));
            fail("the server answers after the read timeout");
        } catch (SocketTimeoutException expected) {
        }
        try {
            // A parameter the client does not support throws IllegalArgumentException.
            client.getParams().setParameter("http.protocol.cookie-policy", "compatibility");
            fail("unsupported client parameters are refused");
        } catch (IllegalArgumentException expected) {
        }
    }
}
