/*
 * WebView client for the command page. The static showCommandPage builds the browser view,
 * attaches this client, makes the view the activity's content and loads the page URL. After each
 * page finishes loading, the client injects PageHelper's mode 1 script into it.
 */
package com.baidu.searchbox.discovery.novel.command;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.webcore.NovelBdSailorWebViewClient;

import app.novel.core.feature.command.helper.PageHelper;
import app.browser.core.wrap.SailorWebViewHolder;
import novelsdk.core.base.util.net.env.NovelNavigator;

public class CommandWebViewClient extends NovelBdSailorWebViewClient {
    /**
     * Kept so the script lookup in onPageFinishedWarpper has a context.
     */
    public Activity mActivity;

    public CommandWebViewClient(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onPageFinishedWarpper(SailorWebViewHolder webView, String str) {
        super.onPageFinishedWarpper(webView, str);
        // This runs on every finished load. A null or empty script is skipped; otherwise it runs
        // through a javascript: URL.
        String requestJsStr = PageHelper.getPageScript(this.mActivity, 1);
        if (!TextUtils.isEmpty(requestJsStr)) {
            webView.loadUrl("javascript:" + requestJsStr);
        }
    }

    /** Shows the command page (the intent's "url", else the content server's) through this client. */
    public static NovelLightBrowserView showCommandPage(Activity activity) {
        NovelLightBrowserView page = new NovelLightBrowserView(activity, 2);
        page.setExternalWebViewClient(new CommandWebViewClient(activity));
        // Replaces the activity's entire content view, which is why both command activities call
        // this first in onCreate.
        activity.setContentView(page);
        String url = activity.getIntent().getStringExtra("url");
        page.loadUrl(TextUtils.isEmpty(url) ? NovelNavigator.getCommandUrl() : url);
        return page;
    }
}
