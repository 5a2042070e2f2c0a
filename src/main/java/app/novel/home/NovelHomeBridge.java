/*
 * Static entry points let a host app get the novel module's context and enabled flag, build the
 * novel home tab view, and push reading state (last read time, theme, page mode) into the novel
 * runtime. createTabView and openSchema both register a fresh NovelTabListener with
 * TabListenerRegistry before their main work, so tab events reach a listener set at that moment.
 * Theme and page mode are each written to two places, NovelSettingsStore.instance and a manager
 * singleton, which are kept in step only by these setters.
 */
package app.novel.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelUnionHomeTab;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import lib.box.runtime.app.ActivityStack;
import lib.box.novel.common.tab.home.view.helper.TabListenerRegistry;
import lib.box.novel.stats.base.NovelConstants;
import novelsdk.core.base.novel.home.tab.TabExposureManager;
import lib.box.novel.page.manager.NovelPageManager;
import lib.box.novel.page.manager.NovelSettings;
import app.runtime.AppRuntime;
import lib.box.novel.event.tab.NovelTabListener;
import shared.box.novel.settings.store.NovelSettingsStore;

public class NovelHomeBridge {
    static {
        // Reading the field makes NovelConstants initialize first.
        Object unused = NovelConstants.DEBUG;
    }

    public static Context getContext() {
        return ActivityStack.getAppContext();
    }

    public static boolean isEnabled() {
        return AppRuntime.isNovelEnabled();
    }

    public static View createTabView(Context context, ViewGroup container) {
        // A null context returns null before any listener is registered or tab is built, so
        // callers must handle a null view.
        if (context == null) {
            return null;
        }
        TabListenerRegistry.setListener(new NovelTabListener());
        NovelWebTab webTab = new NovelUnionHomeTab(context);
        View view = webTab.createView(LayoutInflater.from(context), container, null);
        // Reload runs only after createView, so the tab loads its content once its view exists.
        webTab.onReload();
        TabExposureManager.getInstance().addTab(webTab);
        return view;
    }

    public static void setLastReadTime(long time){
        NovelPageManager.getInstance().setLastReadTime(time);
    }

    public static void setThemeMode(int themeMode) {
        // The same value goes to the shared store and to NovelSettings; setting only one would
        // leave them disagreeing.
        NovelSettingsStore.instance.themeMode = themeMode;
        NovelSettings.getInstance().setThemeMode(themeMode);
    }

    public static void setPageMode(int pageMode) {
        NovelSettingsStore.instance.pageMode = pageMode;
        NovelPageManager.getInstance().setPageMode(pageMode);
    }

    public static void openSchema(Context context, String schema) {
        TabListenerRegistry.setListener(new NovelTabListener());
        ActivityStack.openSchema(context, schema);
    }
}
