/*
 * getInstance creates one shared instance on first use. It holds a single OkHttpClient that both
 * request factories reuse, so they share its connections. Every cookie jar it hands out reads and
 * writes the same in-memory list, under a lock on that list. Cookies set through one jar are
 * therefore sent by all of them, and none outlive the process.
 */
package platform.core.net.http;

import android.content.Context;

import novel.core.lib.net.request.CommonRequestFactory;
import novel.core.lib.net.request.NovelRequestFactory;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** The SDK's one HTTP client, and the request factories built on it. */
public class HttpManager {

    private static HttpManager instance;

    public final OkHttpClient client = new OkHttpClient();

    private HttpManager() {
    }

    /**
     * Synchronized, so concurrent first calls create just one instance. The context is not read.
     */
    public static synchronized HttpManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public NovelRequestFactory createNovelRequestFactory() {
        return new NovelRequestFactory(client);
    }

    public CommonRequestFactory createCommonRequestFactory() {
        return new CommonRequestFactory(client);
    }

    /**
     * Shared by every accepting jar that cookieJar returns; a jar made with accept false never
     * touches it.
     */
    private final List<Cookie> cookies = new ArrayList<>();

    /**
     * The jar for requests that keep cookies: with accept, the cookies servers set are kept (in
     * memory: the SDK stores none on disk, so persist changes nothing) and sent back to matching
     * URLs; without, none.
     */
    public CookieJar cookieJar(boolean accept, boolean persist) {
        if (!accept) {
            return CookieJar.NO_COOKIES;
        }
        return new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> received) {
                // Locked because requests on different threads save and load cookies at the same
                // time.
                synchronized (cookies) {
                    for (Cookie cookie : received) {
                        for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                            Cookie old = it.next();
                            // A new cookie replaces any old one with the same name, domain and
                            // path: a second sid for the same host and path leaves one entry.
                            if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                                    && old.path().equals(cookie.path())) {
                                it.remove();
                            }
                        }
                        // Added even when it has already expired; loadForRequest removes it on its
                        // next pass.
                        cookies.add(cookie);
                    }
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> matching = new ArrayList<>();
                synchronized (cookies) {
                    for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                        Cookie cookie = it.next();
                        // Expired cookies are pruned during every load, whether or not they match
                        // this URL.
                        if (cookie.expiresAt() < System.currentTimeMillis()) {
                            it.remove();
                        } else if (cookie.matches(url)) {
                            matching.add(cookie);
                        }
                    }
                }
                // A fresh list, so the caller never holds the shared list outside the lock.
                return matching;
            }
        };
    }
}
