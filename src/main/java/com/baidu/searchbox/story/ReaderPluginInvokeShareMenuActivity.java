package com.baidu.searchbox.story;

import android.app.Activity;

/** The share menu for a book (extra share_book_info); [sdk-widgets] gives it its views. */
public class ReaderPluginInvokeShareMenuActivity extends Activity {
}
