/*
 * Builds two bottom tabs, store and shelf, and installs the tab host from HomeTabHostController as
 * the whole content view. When the activity is recreated, the fragment manager still holds
 * fragments under the tags "store" and "shelf", so those are reused instead of new ones being
 * added beside them. start sets the extras that onCreate and the store read back: home_tab picks
 * the shelf tab, and fromaction records the caller.
 */
package com.baidu.searchbox.discovery.novel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.hometab.NovelTabHost;
import app.novel.shelf.free.HomeTabHostController;
import app.novel.tab.TabFragmentManager;
import app.novel.tab.TabInfo;
import app.ui.actionbar.ActionBarWrapper;
import app.ui.tabs.HomeTabInfo;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import novelsdk.core.base.util.net.env.NovelNavigator;

/**
 * The novel home screen: a bottom bar (HomeTabHostController) with the book store, NovelTabHost, and
 * the bookshelf, TabFragmentManager's fragment for the "na" tab with flag "1". The store's tabs read the launch extras, "param" (JSON
 * with "fromaction" and "tab") and the int "tab" (a tab code that goes before param's).
 */
public class NovelHomeActivity extends FragmentActivity {

    /** The bottom bar's pages a start can ask for (extra "home_tab"). */
    public enum Tab {
        RECOMMEND,
        BOOKSHELF
    }

    public enum Gender {
        MALE,
        FEMALE
    }

    /** An action bar callback that hears the bar's clicks (ActionBarClickAdapter hands them on). */
    public interface ActionBarHandler extends ActionBarWrapper.ActionBarCallback {
        void onActionBarClick(View view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This TabInfo describes the shelf page to TabFragmentManager, and its label also serves
        // as the shelf tab's title.
        TabInfo shelf = new TabInfo();
        shelf.kind = "na";
        shelf.flag = "1";
        shelf.label = getString(R.string.novel_home_tab_shelf);
        Fragment store = getSupportFragmentManager().findFragmentByTag("store");
        Fragment shelfPage = getSupportFragmentManager().findFragmentByTag("shelf");
        List<HomeTabInfo> tabs = new ArrayList<>();
        tabs.add(homeTab("store", getString(R.string.novel_home_tab_store), R.drawable.novel_home_tab_store_normal,
                R.drawable.novel_home_tab_store_selected, store != null ? store : new NovelTabHost()));
        tabs.add(homeTab("shelf", shelf.label, R.drawable.novel_home_tab_shelf_normal, R.drawable.novel_home_tab_shelf_selected,
                shelfPage != null ? shelfPage : TabFragmentManager.getInstance().createFragment(shelf)));
        HomeFragmentTabHost tabHost = new HomeTabHostController("novel").initTabHost(this, tabs);
        setContentView(tabHost);
        // Any value other than BOOKSHELF's name, including RECOMMEND or a missing extra, leaves
        // the tab host on the tab it starts with.
        if (Tab.BOOKSHELF.name().equals(getIntent().getStringExtra("home_tab"))) {
            tabHost.setCurrentTabByTag("shelf");
        }
    }

    /** Opens the novel home on the tab; from names who opened it (extra "fromaction"). */
    public static void start(Context context, String from, Tab tab) {
        Intent intent = new Intent(context, NovelHomeActivity.class);
        intent.putExtra("fromaction", from);
        // The enum's name is what onCreate compares against, so this string links start to
        // onCreate.
        intent.putExtra("home_tab", tab.name());
        NovelNavigator.startActivity(context, intent);
    }

    public static HomeTabInfo homeTab(String tag, String title, int normalIconRes, int selectedIconRes, Fragment fragment) {
        HomeTabInfo info = new HomeTabInfo();
        info.tag = tag;
        info.title = title;
        info.normalIconRes = normalIconRes;
        info.selectedIconRes = selectedIconRes;
        // Every tab shares the same two text colours; only the tag, title, icons and fragment
        // differ.
        info.normalTextColorRes = R.color.GC4;
        info.checkedTextColorRes = R.color.NC1;
        info.fragment = fragment;
        return info;
    }

    /** The tab code the home was started for (NovelTabHost.getTabCode), 0 for none. */
    public int getLaunchTab() {
        return getIntent().getIntExtra("tab", 0);
    }

    /** The address a home tab loads for a page URL given encoded: the page itself. */
    public static String buildUrl(String encodedUrl) {
        // This only decodes; for example "a%20b" comes back as "a b".
        return Uri.decode(encodedUrl);
    }
}
