/*
 * Base fragment that owns one tab object and forwards the fragment lifecycle to it. onAttach asks
 * the subclass to build the tab from tabInfo, and onCreateView builds the tab's view once and
 * reuses it afterwards. The pause, resume, stop, detach and destroy callbacks are passed on only
 * when a tab exists. Each instance adds itself to the shared manager's fragment list in onCreate
 * and removes itself in onDestroy, and that list is what the manager searches for the bookshelf
 * tab. The pending flags are consumed only in onViewCreated, so a request recorded before the view
 * exists runs then.
 */
package app.novel.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import app.novel.NovelLog;

import app.runtime.AppRuntime;

import java.util.List;

/**
 * NovelTab 的 Fragment 基类
 */
public abstract class NovelTabFragment extends Fragment {
    /**
     * Set by TabFragmentManager.createFragment for every kind except the empty one, and passed to
     * createTab in onAttach.
     */
    public TabInfo tabInfo;
    public boolean pendingShow;
    /**
     * True from onViewCreated until onDestroyView.
     */
    public boolean viewReady;
    public boolean pendingShowAfterView;
    public NovelTab tab;
    /**
     * Cached across view recreation, so the tab's view is built once per fragment instance.
     */
    public View tabView;

    public abstract NovelTab createTab(Context context, TabInfo tabInfo);

    @Override
    public void onDestroy() {
        super.onDestroy();
        NovelLog.d("NovelTabBaseFragment", "onDestroy");
        TabFragmentManager manager = TabFragmentManager.getInstance();
        List<Fragment> fragments = manager.fragments;
        if (fragments != null && fragments.size() > 0) {
            // The fragment leaves the list before its tab is destroyed, so getBookShelfTab stops
            // finding this tab.
            manager.fragments.remove(this);
        }
        if (this.tab != null) {
            this.tab.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NovelLog.d("NovelTabBaseFragment", "onDestroyView");
        viewReady = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NovelLog.d("NovelTabBaseFragment", "onDetach");
        if (this.tab != null) {
            this.tab.deactivate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NovelLog.d("NovelTabBaseFragment", "onPause");
        if (this.tab != null) {
            this.tab.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NovelLog.d("NovelTabBaseFragment", "onResume");
        if (this.tab != null) {
            this.tab.onResume();
        }

        // Night mode is read again on every resume, so a change made while the fragment was paused
        // still reaches the tab.
        boolean nightMode = AppRuntime.isNightMode();
        if (this.tab != null) {
            this.tab.onNightModeChanged(nightMode);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        NovelLog.d("NovelTabBaseFragment", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        NovelLog.d("NovelTabBaseFragment", "onStop");
        if (this.tab != null) {
            this.tab.onStop();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        NovelLog.d("NovelTabBaseFragment", "onAttach");
        // The tab is rebuilt on each attach. A subclass that returns null turns off every
        // forwarding call below.
        this.tab = createTab(context, tabInfo);
        if (this.tab != null) {
            this.tab.setPosition(2);
            // The activity is available here because super.onAttach has already run.
            this.tab.attach(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NovelLog.d("NovelTabBaseFragment", "onViewCreated");
        this.viewReady = true;
        // A selection recorded before the view existed is delivered here once, and the flag is
        // cleared so it does not repeat.
        if (this.pendingShow) {
            this.pendingShow = false;
            if (this.tab != null) {
                this.tab.onTabSelected();
            }
        }
        // The second pending flag follows the same one-shot pattern and triggers onTabUnSelected.
        if (this.pendingShowAfterView && this.viewReady) {
            this.pendingShowAfterView = false;
            if (this.tab != null) {
                this.tab.onTabUnSelected();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NovelLog.d("NovelTabBaseFragment", "onCreate");
        // Pairs with the removal from the manager's list in onDestroy.
        TabFragmentManager.getInstance().addFragment(this);
    }

    @Override
    public void onHiddenChanged(boolean value) {
        super.onHiddenChanged(value);
    }

    @Override
    public void setUserVisibleHint(boolean value) {
        super.setUserVisibleHint(value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NovelLog.d("NovelTabBaseFragment", "onCreateView");
        if (this.tab != null) {
            // Built only on the first call. onReload runs with that first build, not when the view
            // is later recreated.
            if (this.tabView == null) {
                this.tabView = this.tab.createView(inflater, container, savedInstanceState);
                this.tab.onReload();
            }
            try {
                // The cached view may still sit in an earlier container. ViewGroup.addView throws
                // for a child that already has a parent, so the view is detached first.
                ViewGroup parent = (ViewGroup) this.tabView.getParent();
                if (parent != null) {
                    parent.removeView(this.tabView);
                }
            } catch (Exception e) {
                // If detaching fails, the error is logged and the view is still returned.
                e.printStackTrace();
            }
            return this.tabView;
        }
        // Reached only when createTab returned null.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
