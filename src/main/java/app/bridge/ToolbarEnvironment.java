/*
 * Static access points the light browser uses to get its handlers, context and tool bar session.
 * Every handler getter builds a new adapter on each call, so callers must not expect the same
 * object twice. Only the session is a single instance, held for the whole process.
 */
package app.bridge;

import android.content.Context;

import app.bridge.handler.Dispatcher;
import app.bridge.handler.Launcher;
import app.bridge.handler.StatHandler;
import app.bridge.handler.VideoSupport;
import app.bridge.handler.WebHandler;
import app.browser.sailor.adapter.EmptyDownloadCallbacks;
import app.browser.sailor.adapter.LightBrowserPluginFactory;
import app.browser.sailor.adapter.ShareBridgeAdapter;
import app.browser.sailor.adapter.ToolbarIconHandler;
import app.browser.sailor.adapter.VideoPlayerPolicy;
import lib.base.novel.app.AppHolder;
import lib.core.feature.lightbrowser.ToolbarSession;
import novel.sdk.core.host.runtime.AdSdkManager;

/**
 * What the light browser is given by the novel SDK: its JS plug-ins, tool bar items, share,
 * download and video handling (the adapters of app.browser.sailor.adapter), the app context and
 * the tool bar's session.
 */
public final class ToolbarEnvironment {

    /**
     * Copied once, when this class initialises.
     */
    public static final boolean DEBUG = AdSdkManager.DEBUG;

    /**
     * Created with the class and returned by every getToolbarSession call, so all tool bars share
     * it.
     */
    private static final ToolbarSession SESSION = new ToolbarSession();

    private ToolbarEnvironment() {
    }

    public static WebHandler getWebHandler() {
        return new LightBrowserPluginFactory();
    }

    public static Dispatcher getDispatcher() {
        return new ToolbarIconHandler();
    }

    public static StatHandler getStatHandler() {
        return new ShareBridgeAdapter();
    }

    public static Launcher getLauncher() {
        return new EmptyDownloadCallbacks();
    }

    public static VideoSupport getVideoSupport() {
        return new VideoPlayerPolicy();
    }

    public static Context getContext() {
        // Both context getters return the same application context, never an activity.
        return AppHolder.appContext;
    }

    public static Context getAppContext() {
        return AppHolder.appContext;
    }

    public static ToolbarSession getToolbarSession() {
        return SESSION;
    }
}
