package com.baidu.searchbox.story;

import android.app.Activity;

/** The pay page (a light browser page at extra bdsb_light_start_url); [pay] gives it its page. */
public class NovelPayActivity extends Activity {
}
