package app.data;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.milavia.mango.video.db.AppDatabase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.browser.sailor.adapter.ResourceUtils;
import app.novel.bookshelf.BookshelfDataManager;
import app.novel.tab.TabFragmentManager;
import app.reader.chapter.NovelServiceLocator;
import app.reader.core.api.task.TaskListener;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import download.db.DownloadDatabase;
import i.c.j.h0.download.DownloadThread;
import impl.client.novel.story.view.ViewModelHolder;
import novel.shelf.NovelBookShelfManager;

import novelsdk.core.base.util.net.env.NovelNavigator;
import org.robolectric.RuntimeEnvironment;
import stubserver.VideoServer;

/** Test helper: the video server stand-in (stubs/) with ApiClient's base URL setting pointed at it. */
public final class StubServer {

    private static VideoServer server;

    private StubServer() {
    }

    /** Starts the server once per test run, on a free port, and sets the base URL to it. */
    public static synchronized void start() throws Exception {
        // The last tap's time is of an earlier test's clock, which each test starts again.
        Field click = ResourceUtils.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.set(null, 0L);
        forgetFileProviderRoots();
        if (server == null) server = VideoServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.getBaseUrl());
        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, server.getBaseUrl());
    }

    /**
     * Empties what the app keeps between runs (its preference files, channels, search history, the
     * shared player view, the file provider's folders): those are held in static singletons that
     * outlive a test's application.
     */
    public static void clearStore() {
        Prefs.getApp().sp.edit().clear().commit();
        Prefs.getUser().sp.edit().clear().commit();
        AppDatabase.getInstance().getChannelDao().clear();
        AppDatabase.getInstance().getSearchHistoryDao().deleteAll();
        app.util.ViewHolderCache.getInstance().put(null, "video");
        forgetFileProviderRoots();
    }

    /** FileProvider keeps each authority's folders for the process; a test's application has folders of its own. */
    private static void forgetFileProviderRoots() {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until done holds (calls answer on the main thread), for at most 30
     * seconds; its clock goes on as real time does, so the app's waits and timeouts keep their
     * length beside the threads that answer.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long start = Instant.now().toEpochMilli();
        long advanced = 0;
        while (!done.getAsBoolean()) {
            long elapsed = Instant.now().toEpochMilli() - start;
            if (elapsed > 30_000) throw new AssertionError("no answer from the video server");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed - advanced));
            advanced = elapsed;
            Thread.sleep(5);
        }
    }

    /**
     * Forgets what the shelf's and the content service's singletons hold of an earlier test's
     * application: the shelf, its tab, the books' download records, the book opened and the last book's
     * catalog (kept for its reopening).
     */
    public static void freshShelf() throws Exception {
        TabFragmentManager.instance = null;
        Field db = BookshelfDataManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        NovelBookShelfManager.instance = null;
        // The books' download records, whose download ids the next test's provider gives out again.
        DownloadDatabase.instance = null;
        ViewModelHolder.sViewModel.currentBook = null;
        DataServiceCallbackImpl.catalog = null;
        DataServiceCallbackImpl.hasError = false;
        DataServiceCallbackImpl.reloadCatalog = false;
    }

    /**
     * Ends what a test's readers leave running: they hear the reader service's commands no more, their
     * engines are cancelled and the main looper runs until the engines' and the SDK's task threads wait
     * for work, no download runs and no request is on its way, so none of it reaches the next test.
     */
    public static void quiesce() throws InterruptedException {
        NovelServiceLocator.getInstance(RuntimeEnvironment.getApplication()).commandListeners.clear();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof TaskListener) ((TaskListener) thread).cancel();
        }
        idleUntil(() -> {
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                if (entry.getKey() instanceof DownloadThread) return false;
                String name = entry.getKey().getName();
                // OkHttp names a thread after the URL it is fetching: a request still on its way.
                if (name.startsWith("OkHttp http")) return false;
                if (!name.equals("ReaderTaskListener") && !name.equals("NovelTaskExecutor")) continue;
                boolean waiting = false;
                for (StackTraceElement frame : entry.getValue()) {
                    waiting |= frame.getClassName().endsWith("LinkedBlockingQueue") && frame.getMethodName().equals("take");
                }
                if (!waiting) return false;
            }
            return true;
        });
    }
}
