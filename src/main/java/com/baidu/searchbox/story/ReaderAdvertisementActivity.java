/*
 * Deprecated activity with no content of its own, whose click handler does nothing.
 */
package com.baidu.searchbox.story;

import android.view.View;

import com.baidu.searchbox.noveladapter.appframework.NovelBaseActivity;

@Deprecated
public class ReaderAdvertisementActivity extends NovelBaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View view) {}
}
