/*
 * Replaces the night-mode callback without calling super. It refreshes the theme only when
 * shouldRefreshTheme is set, then re-enables immersive mode and sets the status bar to GC9.
 */
package com.baidu.searchbox.discovery.novel.wrapper;

import com.baidu.searchbox.noveladapter.appframework.NovelBaseActivity;
import com.example.novelaarmerge.R;

import app.browser.sailor.adapter.ResourceUtils;

public class NovelBaseWrapperActivity extends NovelBaseActivity {
    @Override
    public void onNightModeChanged(boolean isNightMode) {
        if (shouldRefreshTheme) {
            refreshTheme();
        }
        setImmersiveMode(true);
        setStatusBarColor(ResourceUtils.getColor(R.color.GC9));

    }
}
