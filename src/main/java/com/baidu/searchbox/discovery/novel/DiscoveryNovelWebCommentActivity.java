package com.baidu.searchbox.discovery.novel;

import android.app.Activity;

/** A book's comments as a web page (the start URL in its extra bdsb_light_start_url); [browser] gives it its page. */
public class DiscoveryNovelWebCommentActivity extends Activity {
}
