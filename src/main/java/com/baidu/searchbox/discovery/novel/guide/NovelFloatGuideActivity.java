package com.baidu.searchbox.discovery.novel.guide;

import android.app.Activity;

/**
 * The reader's floating guides and dialogs (extra guide_type names which); the issues of those
 * guides give it their views.
 */
public class NovelFloatGuideActivity extends Activity {
}
