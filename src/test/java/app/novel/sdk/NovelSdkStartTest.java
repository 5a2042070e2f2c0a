package app.novel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.eventbus.EventBus;

import app.navigation.ActivityTracker;
import app.novel.reader.HostReaderListener;
import app.novel.reader.ReaderListenerHolder;
import app.runtime.AppRuntime;
import lib.box.account.identity.device.uid.UidProviderHolder;
import lib.box.novel.common.storage.file.init.StorageInitializer;
import lib.box.runtime.app.ActivityStack;

/** The SDK starts the way App.onCreate starts it, and its host callbacks reach the SDK. */
@RunWith(RobolectricTestRunner.class)
public class NovelSdkStartTest {

    @Test
    public void startFromAppOnCreateSetsUpTheSdk() {
        // The manifest's App ran onCreate, which starts the SDK.
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(app.getExternalFilesDir("com.baidu.searchbox.novel").getPath(),
                StorageInitializer.getInstance().pathProvider.getDir("books"));
        assertFalse(AppRuntime.isNightMode());
        assertSame(app, ActivityStack.getAppContext());

        // The CUID comes from the host's listener that App registered, and stays the same for the install.
        String cuid = UidProviderHolder.instance.uidProvider.getUid();
        assertEquals(32, cuid.length());
        assertEquals(cuid, new HostReaderListener(app).getCUid());
        ReaderListenerHolder.setListener(null);
    }

    @Test
    public void topActivityIsTheNewestNotDestroyed() {
        ActivityTracker.instance = null;
        NovelSdkManager.getInstance().init(RuntimeEnvironment.getApplication());
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create();
        assertSame(second.get(), ActivityStack.getTopActivity());
        second.destroy();
        assertSame(first, ActivityStack.getTopActivity());
    }

    /**
     * The SDK's event bus: mode 1 runs on the main thread, mode 2 off it (on the bus's thread when
     * posted from the main one), mode 3 always on a thread of its own.
     */
    @Test
    public void theEventBusDeliversEachThreadModeOnItsThread() throws Exception {
        EventBus bus = new EventBus();
        Map<String, Thread> seen = new ConcurrentHashMap<>();
        CountDownLatch delivered = new CountDownLatch(6);
        for (int mode = 1; mode <= 3; mode++) {
            int threadMode = mode;
            bus.subscribe(new Object(), String.class, mode, event -> {
                seen.put(event + String.valueOf(threadMode), Thread.currentThread());
                delivered.countDown();
            });
        }
        Thread main = Thread.currentThread();
        bus.post("main");
        Thread poster = new Thread(() -> bus.post("worker"));
        poster.start();
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delivered.await(5, TimeUnit.SECONDS));
        assertSame(main, seen.get("main1"));
        assertEquals("BdEventBusCore", seen.get("main2").getName());
        assertTrue(seen.get("main3") != main && seen.get("main3") != seen.get("main2"));
        assertSame(main, seen.get("worker1"));
    }
}
