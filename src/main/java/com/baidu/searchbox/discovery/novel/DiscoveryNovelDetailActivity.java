package com.baidu.searchbox.discovery.novel;

import android.app.Activity;

/**
 * A book's detail page (a light browser page of the content server's detail action); [browser]
 * gives it its page.
 */
public class DiscoveryNovelDetailActivity extends Activity {
}
