package platform.core.net.http;

import android.content.Context;

import novel.core.lib.net.request.CommonRequestFactory;
import novel.core.lib.net.request.NovelRequestFactory;
import okhttp3.OkHttpClient;

/** The SDK's one HTTP client, and the request factories built on it. */
public class HttpManager {

    private static HttpManager instance;

    public final OkHttpClient client = new OkHttpClient();

    private HttpManager() {
    }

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
}
