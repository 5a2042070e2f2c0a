package com.baidu.searchbox.story;

import com.baidu.searchbox.novelcore.browser.NovelBaseLightBrowserActivity;

/** The pay page: the light browser at extra bdsb_light_start_url (the content server's pay page). */
public class NovelPayActivity extends NovelBaseLightBrowserActivity {
}
