/*
 * Process-wide registry for the novel tabs. It holds the tab descriptors with the index of the
 * current one, and the live fragments, which add and remove themselves in their own onCreate and
 * onDestroy. createFragment maps a descriptor to the fragment subclass that builds its tab, and
 * getBookShelfTab searches the live fragments for a bookshelf tab.
 */
package app.novel.tab;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentManager {
    /**
     * Created lazily by getInstance.
     */
    public static TabFragmentManager instance;

    public List<Fragment> fragments;
    public List<TabInfo> tabInfos;

    /**
     * Index into tabInfos read by getCurrentTabInfo. It must stay below the list size.
     */
    public int currentIndex = 0;

    public TabFragmentManager() {
        fragments = new ArrayList<>();
        tabInfos = new ArrayList<>();
    }

    public static TabFragmentManager getInstance() {
        if (instance == null) {
            // Locking only while instance is null keeps later calls lock-free, and the second
            // check stops two racing first calls from each building a manager.
            synchronized (TabFragmentManager.class) {
                if (instance == null) {
                    instance = new TabFragmentManager();
                }
            }
        }
        return instance;
    }

    public void addFragment(Fragment fragment) {
        if (fragments == null)
            fragments = new ArrayList<>();
        fragments.add(fragment);
    }

    public void addTabInfo(TabInfo info) {
        if (tabInfos == null)
            tabInfos = new ArrayList<>();
        tabInfos.add(info);
    }


    /**
     * Match order decides the type. Kind "na" with flag "1" gives the bookshelf, kind "h5" with
     * channel person, free or vip gives DefaultTabFragment, and any other "h5" gives
     * WebTabFragment. Anything else, including "na" with another flag, gives an empty fragment. A
     * null descriptor returns null, and kind "h5" with channel "vip" yields DefaultTabFragment.
     */
    public NovelTabFragment createFragment(TabInfo tabInfo) {
        NovelTabFragment fragment = null;
        if (tabInfo == null) {
        } else if (tabInfo.kind.equals("na") && tabInfo.flag.equals("1")) {
            fragment = new BookShelfFragment();
            fragment.tabInfo = tabInfo;
        } else if (TextUtils.equals(tabInfo.kind, "h5")
                && (TextUtils.equals(tabInfo.channel, "person")
                || TextUtils.equals(tabInfo.channel, "free")
                || TextUtils.equals(tabInfo.channel, "vip"))) {
            fragment = new DefaultTabFragment();
            fragment.tabInfo = tabInfo;
        } else if (tabInfo.kind.equals("h5")) {
            fragment = new WebTabFragment();
            fragment.tabInfo = tabInfo;
        } else {
            // The empty fragment gets no tabInfo, since its createTab ignores it.
            fragment = new EmptyTabFragment();
        }
        return fragment;
    }

    /**
     * 返回当前的TabInfo
     */
    public TabInfo getCurrentTabInfo() {
        if (tabInfos != null && tabInfos.size() > 0) {
            // With three descriptors and currentIndex 1, this returns the second one.
            return tabInfos.get(currentIndex);
        }
        return null;
    }

    public void onVisibilityChanged(boolean b) {


    }

    public void onTabEvent(String pageType, int pageNumber) {

    }

    public NovelBookShelfTab getBookShelfTab() {

        NovelBookShelfTab tab = null;
        // Returns the first match in insertion order, or null when no live fragment holds a
        // bookshelf tab.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof NovelTabFragment) {
                    NovelTab novelTab = ((NovelTabFragment) fragment).tab;
                    if (novelTab instanceof NovelBookShelfTab) {
                        tab = (NovelBookShelfTab) novelTab;
                        break;
                    }
                }
            }
        }
        return tab;
    }
}
