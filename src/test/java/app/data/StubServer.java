package app.data;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavia.mango.video.db.AppDatabase;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import novelsdk.core.base.util.net.env.NovelNavigator;
import stubserver.VideoServer;

/** Test helper: the video server stand-in (stubs/) with ApiClient's base URL setting pointed at it. */
public final class StubServer {

    private static VideoServer server;

    private StubServer() {
    }

    /** Starts the server once per test run, on a free port, and sets the base URL to it. */
    public static synchronized void start() throws IOException {
        if (server == null) server = VideoServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.getBaseUrl());
        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, server.getBaseUrl());
    }

    /**
     * Empties what the app keeps between runs (its preference files, channels, search history):
     * those are held in static singletons that outlive a test's application.
     */
    public static void clearStore() {
        Prefs.getApp().sp.edit().clear().commit();
        Prefs.getUser().sp.edit().clear().commit();
        AppDatabase.getInstance().getChannelDao().clear();
        AppDatabase.getInstance().getSearchHistoryDao().deleteAll();
    }

    /**
     * Runs the main looper, its clock 10 ms a step, until done holds (calls answer on the main
     * thread), for at most 30 seconds.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer from the video server");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }
}
