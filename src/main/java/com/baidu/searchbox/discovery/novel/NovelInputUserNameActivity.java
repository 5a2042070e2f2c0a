package com.baidu.searchbox.discovery.novel;

import android.app.Activity;

/** Asks a reader without a name for one before commenting; [sdk-widgets] gives it its views. */
public class NovelInputUserNameActivity extends Activity {
}
