package com.baidu.searchbox.discovery.novel;

import android.app.Activity;

/** A book's comments; [sdk-widgets] gives it its comment views. */
public class DiscoveryNovelCommentActivity extends Activity {
}
