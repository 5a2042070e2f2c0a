/*
 * Activity whose whole screen is the command web page, built by
 * CommandWebViewClient.showCommandPage in onCreate. Once the window is attached, it also asks
 * PageHelper for the page script in mode 2.
 */
package com.baidu.searchbox.discovery.novel.command;

import android.os.Bundle;
import android.util.Log;

import com.baidu.searchbox.noveladapter.appframework.lightbrowser.NovelNativeBottomNavigationActivity;

import novelsdk.core.base.util.net.env.NovelNavigator;
import app.novel.core.feature.command.helper.PageHelper;
import novel.sdk.core.host.runtime.AdSdkManager;

public class CommandActivity extends NovelNativeBottomNavigationActivity {
    public static final boolean DEBUG = AdSdkManager.DEBUG;

    public int getNavigationMode() {
        return 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommandWebViewClient.showCommandPage(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (DEBUG) {
            Log.d("CommandActivity", NovelNavigator.formatTag(CommandActivity.class.getSimpleName()));
        }
        // The returned script is not used here, unlike CommandWebViewClient, which loads the mode
        // 1 result into the page.
        PageHelper.getPageScript(this, 2);
    }

    @Override
    public void onPointerCaptureChanged(boolean z) {
    }

    @Override
    public String getLightBrowserTag() {
        // No light-browser tag is given for this screen.
        return null;
    }
}
