/*
 * Builds and caches one Retrofit instance, reading the base URL property on every call and
 * rebuilding when it differs; getApi and getVideoApi create service proxies from it. enqueueCall
 * turns Retrofit's callback into ApiCallback, splitting success, HTTP errors and transport
 * failures. The fetch helpers use it and pass only usable results to their consumer, dropping
 * failures.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

import com.milavia.mango.video.entity.Video;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the video server. The server's address is the setting {@link #BASE_URL_PROPERTY}
 * (a system property); callbacks run on the main thread.
 */
public final class ApiClient {

    /** Names the system property that holds the server's base URL, e.g. http://127.0.0.1:8080/. */
    public static final String BASE_URL_PROPERTY = "video.api.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * Guarded by retrofit()'s class lock; replaced, not changed in place, when the base URL
     * changes.
     */
    private static Retrofit retrofit;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApiClient() {
    }

    /** The Retrofit instance for the current base URL; rebuilt when the setting changes. */
    private static synchronized Retrofit retrofit() {
        // Read on every call, so setting the property between calls redirects later requests.
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        // Retrofit rejects a base URL without a trailing slash, so one is added, e.g. a value
        // ending in ":8080" gets "/" appended.
        if (!baseUrl.endsWith("/")) baseUrl += "/";
        // Compares the normalized string with the URL the cached instance holds; each rebuild
        // brings a new OkHttpClient and so a new connection pool.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            // callbackExecutor posts every Retrofit callback to the main looper, which is why
            // ApiCallback runs on the main thread; the timeouts are 10 seconds to connect and 15
            // to read.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Api getApi() {
        // Each call creates a fresh proxy, so it always follows the current base URL.
        return retrofit().create(Api.class);
    }

    public static VideoApi getVideoApi() {
        return retrofit().create(VideoApi.class);
    }

    /**
     * Runs the call in the background and hands its body to callback.onSuccess, or its error to
     * callback.onFailure (an HTTP error status comes as retrofit2.HttpException).
     */
    public static <T> void enqueueCall(Call<T> call, ApiCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // isSuccessful means a 2xx status; the body may still be null, e.g. for 204, and
                // goes to onSuccess as it is.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new HttpException(response), false);
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                // Only IOException counts as a network error; any other throwable comes with
                // false.
                callback.onFailure(t, t instanceof IOException);
            }
        });
    }

    /** Fetches the play URL of a video; the consumer gets it only when the server gave one. */
    public static void fetchString(String videoId, Consumer<String> consumer) {
        enqueueCall(getVideoApi().getPlayUrl(videoId), new ApiCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // Null or empty URLs and every failure are dropped, so the consumer may never be
                // called.
                if (url != null && !url.isEmpty()) consumer.accept(url);
            }

            @Override
            public void onFailure(Throwable error, boolean isNetworkError) {
            }
        });
    }

    /** Fetches the videos to play after the current one; the consumer gets only a non-empty list. */
    public static void fetchRelatedVideos(Consumer<List<Video>> consumer) {
        enqueueCall(getVideoApi().getRelatedVideos(), new ApiCallback<app.data.entity.VideoPage>() {
            @Override
            public void onSuccess(app.data.entity.VideoPage page) {
                // A null page, a null list or an empty list is dropped just like a failure.
                if (page != null && page.videos != null && !page.videos.isEmpty()) consumer.accept(page.videos);
            }

            @Override
            public void onFailure(Throwable error, boolean isNetworkError) {
            }
        });
    }
}
