/*
 * Checks SDK start-up in two ways. The first reads what App.onCreate, run by Robolectric from the
 * manifest, left behind: an initialised image loader, the books directory, day mode, the app
 * context and a 32-character CUID that matches the host listener's. The second calls
 * NovelSdkManager.init directly and follows ActivityStack's top activity as activities are created
 * and destroyed.
 */
package app.novel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        // A new HostReaderListener gives the same CUID, so the value stays fixed and is not made
        // afresh per listener.
        assertEquals(cuid, new HostReaderListener(app).getCUid());
        // The listener holder is static and outlives this test's application, so the listener App
        // set is cleared here.
        ReaderListenerHolder.setListener(null);
    }

    @Test
    public void topActivityIsTheNewestNotDestroyed() {
        // Clearing the tracker lets init build a new one for this test's application.
        ActivityTracker.instance = null;
        NovelSdkManager.getInstance().init(RuntimeEnvironment.getApplication());
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create();
        // The newest created activity is the top one.
        assertSame(second.get(), ActivityStack.getTopActivity());
        // Once it is destroyed, the earlier one, still only created, becomes the top again.
        second.destroy();
        assertSame(first, ActivityStack.getTopActivity());
    }
}
