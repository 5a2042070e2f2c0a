/*
 * Exposes static accessors over one NightModeManager and one BrowserHelper, both created when the
 * class loads, plus the host context held in AppHolder and the NovelFlags switch. Night-mode
 * reads, writes and listener registration all pass through the same controller, so any listener
 * registered here sits on the controller that setFlags changes.
 */
package app.runtime;

import android.content.Context;

import app.nightmode.NightModeManager;
import impl.client.novel.feature.app.BrowserHelper;
import app.nightmode.base.NightModeController;
import app.nightmode.listener.NightModeListener;
import lib.base.novel.app.AppHolder;
import lib.box.novel.common.NovelFlags;

/**
 * The SDK's runtime: the host application, whether the SDK is on, and the night mode that its
 * views follow.
 */
public final class AppRuntime {

    private static final AppRuntime INSTANCE = new AppRuntime();

    private static final BrowserHelper BROWSER_HELPER = new BrowserHelper();

    public static final NightModeController nightMode = new NightModeManager();

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same value as getAppContext; both read AppHolder's field at each call rather
     * than keeping their own copy.
     */
    public static Context getContext() {
        return AppHolder.appContext;
    }

    /** Binds the SDK's web views (the pirated-site page) to the host's browser. */
    public static BrowserHelper getBrowserHelper() {
        return BROWSER_HELPER;
    }

    public static Context getAppContext() {
        return AppHolder.appContext;
    }

    public static boolean isNovelEnabled() {
        return NovelFlags.ENABLED;
    }

    /** Sets night mode; with notify, listeners hear of a change. */
    public void setFlags(boolean night, boolean notify) {
        nightMode.setNightMode(night, notify);
    }

    public static boolean isNightMode() {
        return nightMode.isNightMode();
    }

    /** Registers a night-mode listener under its source; a source holds one listener. */
    public static void register(Object source, NightModeListener listener) {
        nightMode.addListener(source, listener);
    }

    /**
     * Drops the listener stored under that source; pass the same object that was given to
     * register.
     */
    public static void unregister(Object source) {
        nightMode.removeListener(source);
    }
}
