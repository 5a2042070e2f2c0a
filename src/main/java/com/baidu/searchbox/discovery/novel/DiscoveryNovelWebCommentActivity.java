package com.baidu.searchbox.discovery.novel;

import com.baidu.searchbox.novelcore.browser.NovelBaseLightBrowserActivity;

/** A book's comments as a web page: the light browser on the start URL of its extra bdsb_light_start_url. */
public class DiscoveryNovelWebCommentActivity extends NovelBaseLightBrowserActivity {
}
