/*
 * Keeps parallel lists of tags and fragments indexed by tab position, with currentTab pointing
 * into them. setup must supply a FragmentManager before the first setCurrentTab. setCurrentTab
 * swaps pages in one transaction, then updates the tab widget and the listener.
 */
package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab host whose tabs show fragments: the pages above, the tab bar below. Tapping a tab's view
 * turns to it; the page of the current tab is added on its first selection and shown again later,
 * the others are hidden. A listener set with setOnTabChangedListener hears each change after the
 * page has been switched. It keeps its tabs itself rather than in TabHost's tab specs.
 */
public class HomeFragmentTabHost extends TabHost {
    public FragmentManager fragmentManager;
    public final FrameLayout pageContainer;
    public final TabWidget tabWidget;
    /**
     * Shares indices with fragments and with the tab widget's children, since addTab appends to
     * all three together; duplicate tags are not checked.
     */
    public final List<String> tags = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * -1 means no tab is chosen yet: getCurrentTabTag returns null, and the first setCurrentTab
     * hides nothing.
     */
    public int currentTab = -1;
    public OnTabChangeListener listener;

    public HomeFragmentTabHost(Context context) {
        super(context, null);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        addView(column, new FrameLayout.LayoutParams(-1, -1));
        pageContainer = new FrameLayout(context);
        // A generated id gives the fragment transaction a container to add pages into.
        pageContainer.setId(View.generateViewId());
        column.addView(pageContainer, new LinearLayout.LayoutParams(-1, 0, 1));
        tabWidget = new TabWidget(context);
        // The platform id for a tab host's tab widget.
        tabWidget.setId(android.R.id.tabs);
        column.addView(tabWidget, new LinearLayout.LayoutParams(-1, -2));
    }

    public void setup(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void addTab(String tag, View indicator, Fragment fragment) {
        // The index is fixed when the tab is added, so the third tab added always selects index 2;
        // tabs must not be removed or reordered.
        final int index = tags.size();
        tags.add(tag);
        fragments.add(fragment);
        tabWidget.addView(indicator);
        // Adding a tab does not select it; no page appears until setCurrentTab runs.
        indicator.setOnClickListener(v -> setCurrentTab(index));
    }

    @Override
    public TabWidget getTabWidget() {
        return tabWidget;
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public String getCurrentTabTag() {
        return currentTab >= 0 ? tags.get(currentTab) : null;
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCurrentTab(int index) {
        // Out-of-range indices and the current tab do nothing, so a repeated tap starts no
        // transaction and no listener call.
        if (index < 0 || index >= tags.size() || index == currentTab) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The previous page is hidden rather than removed, so its fragment stays added and keeps
        // its state.
        if (currentTab >= 0) {
            transaction.hide(fragments.get(currentTab));
        }
        Fragment fragment = fragments.get(index);
        // isAdded tells a page already added on an earlier selection from one still to be added.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(pageContainer.getId(), fragment, tags.get(index));
        }
        // commitAllowingStateLoss lets a switch made after the activity saved its state go through
        // instead of throwing.
        transaction.commitAllowingStateLoss();
        currentTab = index;
        // Keeps the widget's selected indicator in step with currentTab.
        tabWidget.setCurrentTab(index);
        if (listener != null) {
            listener.onTabChanged(tags.get(index));
        }
    }
}
