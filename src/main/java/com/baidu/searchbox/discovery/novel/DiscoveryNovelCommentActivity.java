/*
 * Builds the comment page address from the host URL and the gid extra and stores it as
 * bdsb_light_start_url before super.onCreate runs, so the base activity finds it. A missing gid
 * gives an address ending in comment?id=-1.
 */
package com.baidu.searchbox.discovery.novel;

import android.os.Bundle;

import com.baidu.searchbox.novelcore.browser.NovelBaseLightBrowserActivity;

import novelsdk.core.base.util.net.env.NovelNavigator;

/**
 * A book's comments (extra gid): the light browser on the content server's comment page of the
 * book, as DiscoveryNovelWebCommentActivity shows a chapter's.
 */
public class DiscoveryNovelCommentActivity extends NovelBaseLightBrowserActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("bdsb_light_start_url",
                NovelNavigator.getHostUrl() + "/boxnovel/comment?id=" + getIntent().getLongExtra("gid", -1L));
        super.onCreate(savedInstanceState);
    }
}
