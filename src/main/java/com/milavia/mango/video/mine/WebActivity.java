/*
 * Shows a web page in a WebView under a title bar, taking the title and URL from the intent extras
 * that start sets. The WebView is built in code, placed in the container and configured with
 * JavaScript on and no caching. It keeps every link navigation inside itself. Its lifecycle
 * follows the activity: it pauses and resumes with it and is destroyed in onDestroy.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.view.TitleBar;

public class WebActivity extends BaseActivity {

    public WebView webView;
    public String url;
    public FrameLayout container;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("k_title", title);
        intent.putExtra("k_url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TitleBar titleBar = findViewById(R.id.title_bar);
        container = findViewById(R.id.container);
        // The WebView is created in code and added to the container
        webView = new WebView(this);
        container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        WebSettings settings = webView.getSettings();
        // This static switch applies to every WebView in the process, not just this one.
        android.webkit.WebView.setWebContentsDebuggingEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        // Each page load goes to the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);

        // Removes these named JavaScript interfaces from the page-visible bridge if they are
        // registered.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        // These keys must match the ones written in start.
        String title = getIntent().getStringExtra("k_title");
        url = getIntent().getStringExtra("k_url");
        titleBar.setTitle(title);
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is detached from the view tree before it is destroyed, and the field is
            // then nulled so the null checks in onPause and onResume skip it.
            container.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses the WebView's processing along with the activity, and onResume starts it
            // again.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
