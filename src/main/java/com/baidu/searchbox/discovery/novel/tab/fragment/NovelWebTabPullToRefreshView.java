/*
 * A pull-to-refresh container whose refreshable view is a plain FrameLayout, meant to hold one
 * page as its first child. Only pull-down is ever offered.
 */
package com.baidu.searchbox.discovery.novel.tab.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

/**
 * Pull-to-refresh for a home tab's web page: the page goes into the refreshable frame, and a pull
 * may start while the page is scrolled to its top.
 */
public class NovelWebTabPullToRefreshView extends PullToRefreshBase<FrameLayout> {

    public NovelWebTabPullToRefreshView(Context context) {
        super(context);
    }

    @Override
    public View onCreateRefreshableView(Context context, AttributeSet attrs) {
        return new FrameLayout(context);
    }

    @Override
    public boolean isReadyForPullDown() {
        // Only the first child counts. An empty frame counts as being at its top, and
        // canScrollVertically(-1) being false means nothing lies above.
        View page = getRefreshableView().getChildCount() > 0 ? getRefreshableView().getChildAt(0) : null;
        return page == null || !page.canScrollVertically(-1);
    }

    @Override
    public boolean isReadyForPullUp() {
        return false;
    }
}
