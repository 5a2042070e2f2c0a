/*
 * Web tab driven by a TabInfo: the title comes from its channel, the page URL from its label, and
 * a flag of "2" turns on recommend behaviour. In that case createView wraps the browser view in a
 * pull-down refresh container, and a pull either calls the page's registered refresh callback or
 * reloads the page. Reselecting a recommend tab more than thirty minutes after its last selection
 * also starts a refresh on its own. onResume, onPause and onTabSelected share the resumed and
 * pendingRefresh flags, so a non-recommend tab does not run showPage twice when resume and
 * selection arrive together.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.net.Uri;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.config2.AdStatistics;
import app.novel.tab.TabInfo;
import app.toast.ToastBuilder;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.fragment.NovelWebTabPullToRefreshView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.example.novelaarmerge.R;

import support.ui.anim.util.InterpolatorFactory;

import novel.util.NovelUtils;
import novelsdk.core.base.util.net.env.NovelNavigator;
import lib.screen.ScreenUtils;
import pay.widget.purchase.AdEventBus;
import novelsdk.core.base.novel.home.tab.LoadTask;
import novelsdk.core.base.novel.home.tab.PendingTask;
import novelsdk.core.base.novel.home.tab.RefreshTask;
import novelsdk.core.base.novel.home.tab.ScrollListener;
import app.browser.sailor.adapter.ResourceUtils;

/**
 * 带下拉刷新的web 页面
 */
public class NovelCommonWebTab extends NovelWebTab {


    /**
     * Time in milliseconds of the previous selection of a recommend tab. 0 means it was never
     * selected, so the first selection only records the time.
     */
    public long lastSelectTime = 0;


    public TabInfo tabInfo;
    public NovelWebTabPullToRefreshView pullToRefreshView;
    public Context context3;
    /**
     * Set by onResume when it has already called showPage for a selected tab. The next
     * onTabSelected reads it to skip a second showPage on non-recommend tabs, then clears it.
     */
    public boolean pendingRefresh;

    public boolean resumed;

    public boolean isRecommendTab() {
        return this.tabInfo != null ? "2".equals(tabInfo.flag) : false;
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        boolean isRefresh = false;
        if (isRecommendTab()) {
            long curTime = System.currentTimeMillis();
            long lastTime = lastSelectTime;
            if (lastTime == 0) {
                lastSelectTime = curTime;
            } else {
                lastSelectTime = curTime;
                // Thirty minutes is 1,800,000 ms. A reselection 31 minutes later gives 1,860,000
                // and refreshes, while exactly 30 minutes does not. Because lastSelectTime is
                // updated on every selection, the gap counts from the last visit, not from the
                // last refresh.
                if ((curTime - lastTime) > 30 * 60 * 1000) {
                    isRefresh = true;
                } else {
                    isRefresh = false;
                }
            }
        }
        if (isRefresh) {
            // LoadTask is posted 100 ms later, while the header is put into the refreshing state
            // right away.
            InterpolatorFactory.postDelayed(new LoadTask(NovelCommonWebTab.this), 100);
            if (pullToRefreshView != null) {
                pullToRefreshView.doPullRefreshing(true, 0);
            }
        }
        if(resumed) {
            // Recommend tabs always show the page here; other tabs skip it when onResume already
            // did.
            if ((this.tabInfo != null ? "2".equals(this.tabInfo.flag) : false) || !pendingRefresh) {
                showPage();
            }
        }
        // Cleared on every selection so that a stale flag cannot suppress a later one.
        pendingRefresh = false;
    }

    /**
     * view must be a NovelLightBrowserView, because it is cast to reach the wrapper that gets the
     * scroll listener. Only pull-down is enabled, and the view is placed inside the refreshable
     * FrameLayout, whose container is returned instead of the bare view.
     */
    public final NovelWebTabPullToRefreshView createRefreshView(View view) {
        pullToRefreshView = new NovelWebTabPullToRefreshView(context3);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pullToRefreshView.setLayoutParams(lp);
        pullToRefreshView.setPullLoadEnabled(false);
        pullToRefreshView.setPullRefreshEnabled(true);
        pullToRefreshView.setHeaderBackgroundResource(R.color.novel_color_ffffff);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                Context context = context3;
                // When offline, the header is closed at once with a failed result after the toast,
                // so it does not stay open waiting.
                if (!NovelNavigator.isNetworkConnected()) {
                    ToastBuilder.makeFromResource(context3, R.string.novel_common_net_error).showLegacy(false);
                    updateRefreshTip(false);

                } else {
                    // A refresh callback registered by the page takes priority. Only without one
                    // is the page reloaded natively and a RefreshTask scheduled.
                    if (jsBridge != null && !TextUtils.isEmpty(jsBridge.getRefreshCallback())) {
                        callJs(jsBridge.getRefreshCallback(), "");
                    } else {
                        loadPage();
                        AdStatistics.schedule(new RefreshTask(NovelCommonWebTab.this), "RefreshWebPage", 1, 500);
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<FrameLayout> refreshView) {

            }
        });
        NovelLightBrowserWebViewWarpper lightBrowserWebViewWrapper = ((NovelLightBrowserView) view).getLightBrowserWebViewWarpper();
        if (lightBrowserWebViewWrapper != null && pullToRefreshView != null) {
            lightBrowserWebViewWrapper.addScrollListener(new ScrollListener(NovelCommonWebTab.this));
        }

        ((FrameLayout) pullToRefreshView.getRefreshableView()).addView(view);
        return pullToRefreshView;
    }

    /**
     * Without a TabInfo the tab is never a recommend tab, and getTabTitle and getTabUrl return
     * null.
     */
    public NovelCommonWebTab(Context context) {
        super(context);
        context3 = context;
    }

    public NovelCommonWebTab(Context context, TabInfo info) {
        super(context);
        this.context3 = context;
        this.tabInfo = info;
    }

    /**
     * Static hook that lets code holding a tab finish a pull-down refresh; tab must not be null.
     */
    public static void notifyRefreshResult(NovelCommonWebTab tab, boolean result) {
        tab.updateRefreshTip(result);
    }

    /**
     * Ends the pull-down refresh with the result and the shared tip text. It then gives the
     * header's result indicator its own background, text colour and an 11 dp icon. context3 must
     * be non-null.
     */
    public final void updateRefreshTip(boolean result) {
        String tip = context3.getResources().getString(R.string.novel_recommend_refresh_tip);
        if (pullToRefreshView != null) {
            pullToRefreshView.onPullDownRefreshComplete(result, tip);
                /* 仿照feed头实现样式*/
            FrameLayout headerLayout = pullToRefreshView.getHeaderLoadingLayout();
            if (headerLayout != null) {
                HeaderRefreshIndicator indicator = (HeaderRefreshIndicator) headerLayout.findViewById(R.id.refresh_over_tip);
                if (indicator != null && getContext() != null) {
                    indicator.setBackground(getContext().getResources().getDrawable(R.drawable.novel_feed_refresh_indicator_bg));
                    indicator.setTextColor(ResourceUtils.getColor(R.color.feed_header_refresh_result_text_color));
                    Drawable itemDrawable = getContext().getResources().getDrawable(R.drawable.feed_header_refresh_result);
                    indicator.setIconDrawable(itemDrawable, 0, ScreenUtils.dpToPx(11f), ScreenUtils.dpToPx(11f));
                }
            }
        }
    }

    public void postPendingTask() {
        AdEventBus.post(new PendingTask(this));
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        super.onNightModeChanged(isNight);
        if (pullToRefreshView != null) {
            pullToRefreshView.setHeaderBackgroundColor(R.color.novel_color_ffffff);
            pullToRefreshView.setBackgroundColor(ResourceUtils.getColor(R.color.novel_color_ffffff));
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = super.createView(inflater, container, savedInstanceState);

        if (isRecommendTab()) {
            return createRefreshView(baseView);
        } else {
            AdEventBus.attach(baseView);
            return baseView;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Does not call super. It marks the tab resumed and, when the tab is already selected, shows
     * the page and sets pendingRefresh for the following onTabSelected.
     */
    @Override
    public void onResume() {
        resumed = true;
        if(selected) {
            pendingRefresh = true;
            showPage();
        }
    }

    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
    }

    @Override
    public String getTabTitle() {
        if (tabInfo != null && !TextUtils.isEmpty(tabInfo.channel)) {
            return NovelUtils.getStringOrDefault(tabInfo.channel, "", tabInfo.channel);
        }
        return null;
    }

    /**
     * Returns null when there is no label. loadPage then loads nothing, because url stays empty.
     */
    @Override
    public String getTabUrl() {
        if (tabInfo != null && !TextUtils.isEmpty(tabInfo.label)) {
            return NovelHomeActivity.buildUrl(Uri.encode(tabInfo.label));
        }
        return null;
    }
}
