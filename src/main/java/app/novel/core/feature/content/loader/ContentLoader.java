/*
 * Each load call starts its own named thread. That thread downloads the address with the shared
 * OkHttp client and writes the body to cacheFile(gid). Failures are only logged, and the caller
 * gets no result or callback.
 */
package app.novel.core.feature.content.loader;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.runtime.AppRuntime;
import okhttp3.Request;
import okhttp3.Response;
import platform.core.net.http.HttpManager;

/** Fetches a book's content address ahead of reading into the cache file novel_content/<gid>. */
public class ContentLoader {

    /**
     * The gid is used unchanged as the file name, under the app's cache directory.
     */
    public static File cacheFile(String gid) {
        return new File(new File(AppRuntime.getAppContext().getCacheDir(), "novel_content"), gid);
    }

    public static void load(final String gid, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = cacheFile(gid);
                // Creates the novel_content directory on first use and does nothing when it
                // already exists.
                file.getParentFile().mkdirs();
                try (Response response = HttpManager.getInstance(AppRuntime.getAppContext()).client
                        .newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The whole body is read into memory before the file is opened, so a
                        // failed response leaves any earlier cache file as it was.
                        byte[] data = response.body().bytes();
                        try (OutputStream out = new FileOutputStream(file)) {
                            out.write(data);
                        }
                    }
                } catch (IOException | IllegalArgumentException e) {
                    Log.w("ContentLoader", "preload of " + gid + " failed", e);
                }
            }
        }, "NovelContentLoader").start();
    }
}
