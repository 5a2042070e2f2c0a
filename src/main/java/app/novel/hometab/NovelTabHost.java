/*
 * Shows the novel home screen as a fragment with three pager tabs (recommend, male, female) whose
 * order in tabs matches the titles added in initTabs and the TabKind ordinals. onCreateView builds
 * the tab host and tab objects only once, runs initTabs and applyTheme, and then reuses the same
 * root view on later calls. The fragment's pause, resume, stop and destroy events are passed on to
 * each tab; resume and theme changes go only to active tabs. The first tab comes from the
 * activity's launch tab or the "param" JSON extra. selectedIndex records the current tab so that
 * onTabChanged can unselect it, and the static fromAction, read from that extra, labels every tab
 * statistic.
 */
package app.novel.hometab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelRecommendTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.example.novelaarmerge.R;

import app.browser.sailor.adapter.ResourceUtils;
import app.novel.tab.TabFragmentManager;
import app.novel.tab.TabPagerAdapter;
import lib.novel.core.base.view.custom.pager.tab.model.TabInfo;
import app.novel.NovelLog;
import lib.novel.core.business.main.StatisticsLogger;
import lib.novel.core.business.main.tab.NovelGenderTab;
import app.runtime.AppRuntime;
import pay.widget.purchase.AdEventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NovelTabHost extends Fragment implements BdPagerTabHost.TabChangeListener {
    public BdPagerTabHost tabHost = null;
    public View rootView = null;

    public static String fromAction = "novel";

    public enum TabKind {
        RECOMMEND,
        MALE,
        FEMALE
    }

    // Tab codes as used in the "tab" launch parameter.
    public static int getTabCode(TabKind tabKind) {
        // RECOMMEND and any other kind give 0.
        return tabKind == TabKind.MALE ? 1001 : tabKind == TabKind.FEMALE ? 1002 : 0;
    }

    /**
     * Reverses getTabCode into a TabKind ordinal: 1001 gives 1, 1002 gives 2, and every other
     * code, including 0, falls back to 0 (recommend).
     */
    public final int toTabIndex(int code) {
        TabKind tabKind = TabKind.RECOMMEND;
        switch (code) {
            case 1001:
                tabKind = TabKind.MALE;
                break;
            case 1002:
                tabKind = TabKind.FEMALE;
                break;
            default:
                break;
        }
        return tabKind.ordinal();
    }

    /**
     * Null until onCreateView fills it, which is why every loop over it checks for null first.
     */
    public ArrayList<NovelTab> tabs = null;

    public int selectedIndex = 0;

    /**
     * onCreateView sets this before initTabs runs, so the branch in onTabChanged that reads the
     * launch parameter runs only if a tab change comes first.
     */
    public boolean paramParsed = false;

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (tabs != null && tabs.size() > 0) {
            for (NovelTab tab : tabs) {
                if (tab != null) {
                    tab.onDestroy();
                }
            }
        }

        TabFragmentManager fragmentManager = TabFragmentManager.getInstance();
        List<Fragment> fragments = fragmentManager.fragments;
        if (fragments != null && fragments.size() > 0) {
            // Undoes the addFragment call made in onCreateView, so the shared manager does not
            // keep a destroyed fragment.
            fragmentManager.fragments.remove(this);
        }
    }

    @Override
    public void onPause() {
        if (tabs != null && tabs.size() > 0) {
            for (NovelTab tab : tabs) {
                if (tab != null) {
                    tab.onPause();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                NovelTab tab = tabs.get(i);
                // Only active tabs are resumed, and the one at selectedIndex also gets
                // onTabSelected again, because pausing does not unselect it.
                if (tab != null && tab.isActive()) {
                    tab.onResume();
                    if (i == selectedIndex) {
                        tab.onTabSelected();
                    }

                }
            }
        }

        // The theme is applied again on every resume, so a night mode switch made while the
        // fragment was hidden takes effect.
        boolean isNightMode = AppRuntime.isNightMode();
        applyTheme(isNightMode);

        AdEventBus.logTabEvent("all", "show", "shelf", "book_store", null, null, null);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (tabs != null && tabs.size() > 0) {
            for (NovelTab tab : tabs) {
                if (tab != null) {
                    tab.onStop();
                }
            }
        }
    }

    /**
     * Needs tabHost and tabs to be set already, as onCreateView does, because it reads
     * tabs.get(selectedIndex) at the end.
     */
    @SuppressLint("PrivateResource")
    public final void initTabs() {
        tabHost.setDividerBackground(ResourceUtils.getColor(R.color.novel_color_e6e6e6));
        TabInfo mTabInfo;
        mTabInfo = new TabInfo();
        mTabInfo.mTitle = getString(R.string.novel_recommend);
        tabHost.addTab(mTabInfo);
        mTabInfo = new TabInfo();
        mTabInfo.mTitle = getString(R.string.novel_male);
        tabHost.addTab(mTabInfo);
        mTabInfo = new TabInfo();
        mTabInfo.mTitle = getString(R.string.novel_female);
        tabHost.addTab(mTabInfo);
        tabHost.setBoldWhenSelect(true);

        int index = TabKind.RECOMMEND.ordinal();
        tabHost.setCurrentTab(index);

        tabHost.setTabBarHeight(getContext().getResources().getDimensionPixelOffset(R.dimen.novel_home_tab_height));
        tabHost.setIndicatorStyle(ResourceUtils.getColor(R.color.NC1), 0.16f, getContext().getResources().getDimension(R.dimen.novel_dimens_4dp));
        tabHost.setPageIndicatorDrawable(R.drawable.novel_bg_shelf_recom_tab);
        tabHost.setUpdating(true);

        // ColorStateList takes the first matching state set, and the empty set matches any state,
        // so it must come after state_selected or the selected color would never apply.
        int[] colors = new int[]{ResourceUtils.getColor(R.color.NC1),
                ResourceUtils.getColor(R.color.GC4)};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        ColorStateList csl = new ColorStateList(states, colors);

        tabHost.setTabTextColor(csl);

        tabHost.setTabTextSize((int) getContext().getResources()
                .getDimension(R.dimen.pager_tab_item_textsize));

        StateListDrawable drawable = (StateListDrawable) ResourceUtils.getDrawable(R.drawable.novel_private_tab_selector_new);

        // An empty state set appended to the selector acts as the fallback background for tabs in
        // no listed state.
        drawable.addState(new int[]{}, ResourceUtils.getDrawable(R.color.GC86));
        tabHost.setTabBarBackground(drawable);
        tabHost.setUpdating(false);
        tabHost.refreshTabs();
        tabHost.invalidate();
        tabHost.setTabChangeListener(this);

        TabPagerAdapter adapter = new TabPagerAdapter(this);
        Intent intent = getActivity().getIntent();
        FragmentActivity activity = getActivity();

        // A positive launch tab from NovelHomeActivity wins. Otherwise the "param" extra is read,
        // so {"tab":1002} gives index 2. A missing or malformed param is only logged and leaves
        // index 0.
        int tab = 0;
        if(activity instanceof NovelHomeActivity){
            int page = ((NovelHomeActivity)activity).getLaunchTab();
            if(page > 0){
                tab = toTabIndex(page);
            }else{
                try{
                    JSONObject json = new JSONObject(intent.getStringExtra("param"));
                    if(json.has("fromaction")){
                        fromAction = json.getString("fromaction");
                    }

                    if(json.has("tab")){
                        tab = toTabIndex(json.getInt("tab"));
                    }else{
                        tab = TabKind.RECOMMEND.ordinal();
                    }
                }catch(Exception e){
                    Log.d("stat error",e.toString());
                }
            }
        }else{
            try{
                JSONObject json = new JSONObject(intent.getStringExtra("param"));
                if(json.has("fromaction")){
                    fromAction = json.getString("fromaction");
                }

                if(json.has("tab")){
                    tab = toTabIndex(json.getInt("tab"));
                }else{
                    tab = TabKind.RECOMMEND.ordinal();
                }
            }catch(Exception e){
                Log.d("stat error",e.toString());
            }
        }

        // The computed index only sets the pager's starting page; selectedIndex is what gets
        // onTabSelected and is passed to selectTab below.
        tabHost.setPagerAdapter(adapter, tab);

        NovelTab fragment = tabs.get(selectedIndex);
        if (fragment != null) {
            fragment.onTabSelected();
        }
        tabHost.selectTab(selectedIndex);
    }

    @SuppressLint("PrivateResource")
    public void applyTheme(boolean nightMode) {
        if (tabHost != null) {
            if (nightMode) {
                int textColor = R.color.novel_tab_item_color_night;
                ColorStateList csl = null;
                if (textColor != 0) {
                    Resources res = ResourceUtils.getResources();
                    if (res != null) {
                        csl = res.getColorStateList(textColor);
                    }
                }
                tabHost.setTabTextColor(csl);
            } else {
                int[] colors = new int[]{ResourceUtils.getColor(R.color.NC1),
                        ResourceUtils.getColor(R.color.GC4)};
                int[][] states = new int[2][];
                states[0] = new int[]{android.R.attr.state_selected};
                states[1] = new int[]{};
                ColorStateList csl = new ColorStateList(states, colors);

                tabHost.setTabTextColor(csl);
            }

            StateListDrawable stateDrawable = (StateListDrawable) ResourceUtils.getDrawable(R.drawable
                    .novel_private_tab_selector_new);

            stateDrawable.addState(new int[]{},
                    ResourceUtils.getDrawable(R.color.GC86));

            tabHost.setTabBarBackground(stateDrawable);
            tabHost.setTabBarBackgroundColor(
                    ResourceUtils.getColor(R.color.GC86));
            tabHost.setIndicatorStyle(ResourceUtils.getColor(R.color.NC1),
                    0.16f,
                    getContext().getResources().getDimension(R.dimen.novel_dimens_4dp));

            tabHost.setPageIndicatorDrawable(R.drawable.novel_bg_shelf_recom_tab);
            tabHost.setDividerBackground(ResourceUtils.getColor(R.color.novel_color_e6e6e6));
            tabHost.refreshTabs();
        }

        // Inactive tabs are not notified here. Only onResume and onCreateView call this method,
        // and both re-apply the current mode.
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                NovelTab tab = tabs.get(i);
                if (tab != null && tab.isActive()) {
                    tab.onNightModeChanged(nightMode);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NovelLog.debug("NovelTopTabWebFragment", "onCreateView");
        // The host, the tabs and the tab setup are built once per fragment instance; a recreated
        // view reuses rootView.
        if (tabHost == null) {
            tabHost = new BdPagerTabHost(requireContext(), true, true, true);
            tabs = new ArrayList<NovelTab>();
            tabs.add(new NovelRecommendTab(requireContext()));
            tabs.add(new NovelGenderTab(requireContext(), NovelHomeActivity.Gender.MALE,tabHost));
            tabs.add(new NovelGenderTab(requireContext(), NovelHomeActivity.Gender.FEMALE,tabHost));
            paramParsed = true;
            initTabs();
            boolean isNightMode = AppRuntime.isNightMode();
            applyTheme(isNightMode);
            rootView = tabHost;
        }

        try {
            // A view can have only one parent, so the reused rootView must leave its old container
            // before the fragment's new container can add it.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdEventBus.attachView(rootView);
        TabFragmentManager.getInstance().addFragment(this);
        return rootView;
    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public void onTabChanged(int position) {
        Intent intent = getActivity().getIntent();
        // Ids for logging are position plus 1000: position 1 gives 1001 and 2 gives 1002, matching
        // getTabCode, but recommend gives 1000 where getTabCode gives 0.
        int id = position + 1000;
        if(!paramParsed){
            paramParsed = true;
            try{
                JSONObject json = new JSONObject(intent.getStringExtra("param"));
                if(json.has("fromaction")){
                    fromAction = json.getString("fromaction");
                }

                if(json.has("tab")){
                    // On the first change only, the raw code from the launch parameter, such as
                    // 1002, replaces the position-based id.
                    id = json.getInt("tab");
                }
            }catch(Exception e){
                Log.d("stat error",e.toString());
            }
        }

        StatisticsLogger.logTabShow(fromAction,id);
        StatisticsLogger.logTabClick(fromAction,id);

        // The old tab is unselected before the new one is selected, and selectedIndex is updated
        // last so the next change unselects this tab. The same position unselects and then
        // reselects the same tab.
        if (tabs != null && position >= 0 && position < tabs.size()) {
            if (selectedIndex >= 0) {
                NovelTab oldTab = tabs.get(selectedIndex);
                if (oldTab != null) {
                    oldTab.onTabUnSelected();
                }
            }

            NovelTab currentTab = tabs.get(position);
            if (currentTab != null) {
                currentTab.onTabSelected();
            }

            selectedIndex = position;
        }
    }
}
