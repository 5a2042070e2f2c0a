/*
 * Adds nothing to NovelActionBarBaseActivity; all of its behavior is inherited unchanged.
 */
package com.baidu.searchbox.discovery.novel.wrapper;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBarBaseActivity;

public class NovelActionBarBaseWrapperActivity extends NovelActionBarBaseActivity {
}
