/*
 * Base for tabs that show one web page in a NovelLightBrowserView. createView builds the browser,
 * an error view with retry, a WebView client and a JsBridge exposed to the page, and reads the
 * subclass's getTabUrl once into url for later loading and link handling. Selecting a tab
 * reattaches detached views, sets up the bridge and tells the page it is visible; unselecting or
 * pausing pauses the bridge and suspends clicks. Pages that finish loading are registered with the
 * shared TabExposureManager, which onDestroy tears down.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.browser.core.WebCoreHelper;
import app.browser.core.wrap.SailorWebViewHolder;
import app.novel.reader.bonus.ClickFilter;

import com.baidu.browser.sailor.BdSailorWebSettings;
import com.baidu.browser.sailor.util.BdZeusUtil;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.browser.webcore.NovelBdSailorWebViewClient;
import com.example.novelaarmerge.R;

import novel.util.NovelUtils;
import novelsdk.core.base.util.net.env.NovelNavigator;
import app.novel.NovelLog;
import novelsdk.core.base.novel.home.tab.RetryClickListener;
import novelsdk.core.base.novel.home.tab.TabExposureManager;
import novel.sdk.core.host.runtime.AdSdkManager;
import novelsdk.core.base.host.provider.TitleProvider;
import novelsdk.core.base.js.bridge.JsBridge;
import app.browser.sailor.adapter.ResourceUtils;
import app.runtime.AppRuntime;

import java.util.List;

import org.json.JSONObject;

public abstract class NovelWebTab extends NovelTab {


    public NovelLightBrowserView browserView;
    public NovelLightBrowserWebViewWarpper webViewWrapper;
    /**
     * Cached from getTabUrl in createView. loadPage loads it, and the WebView client compares link
     * hosts against it.
     */
    public String url;
    /**
     * Created by createView or initBridge, whichever runs first, and kept across calls.
     */
    public JsBridge jsBridge;
    /**
     * Set once and then kept: createView and initBridge only fill it while it is null.
     */
    public String title;

    public NovelWebTab(Context context) {
        super(context);

    }

    @Override
    public void onReload() {
        loadPage();
    }

    @Override
    public void onPause() {
        NovelLog.debug("NovelWebTab", "WebPage onPause, hashCode= " + hashCode());

        pauseBridge();

        if (webViewWrapper != null) {
            ClickFilter.suspend(webViewWrapper.getWebViewHolder());
        }
        ClickFilter.suspendView(stateView);

    }

    /**
     * The page's visibility callback is sent false after the bridge is paused and clicks are
     * suspended.
     */
    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
        NovelLog.debug("NovelWebTab", "WebPage onTabUnSelected, hashCode= " + hashCode());

        pauseBridge();

        if (webViewWrapper != null) {
            ClickFilter.suspend(webViewWrapper.getWebViewHolder());
        }
        ClickFilter.suspendView(stateView);

        notifyVisibility(false);
    }



    /**
     * The browser view is destroyed and dropped, the wrapper is released, and the
     * TabExposureManager singleton is fully reset. That manager is shared, so destroying any one
     * tab discards the exposure list of every tab.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NovelLog.debug("NovelWebTab", "WebPage onDestroy, hashCode= " + hashCode());

        if (browserView != null) {
            browserView.onDestroy();
            browserView = null;
        }

        if (webViewWrapper != null) {
            ClickFilter.suspend(webViewWrapper.getWebViewHolder());
            webViewWrapper.release();
        }

        TabExposureManager exposureManager = TabExposureManager.getInstance();
        exposureManager.tabs.clear();
        exposureManager.listener = null;
        TabExposureManager.instance = null;
    }

    /**
     * Registered with AdSdkManager in createView; it answers with the web view's current URL.
     */
    public TitleProvider titleProvider;

    /**
     * url is read before the browser is built. Every step after the wrapper is fetched
     * dereferences it without a null check, so getLightBrowserWebViewWarpper must return non-null.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context2 = getContext();
        WebCoreHelper.shutdown(context2);
        url = getTabUrl();

        browserView = new NovelLightBrowserView(context2, 2);
        webViewWrapper = browserView.getLightBrowserWebViewWarpper();
        stateView = browserView.getStateViewContainer();
        if (webViewWrapper.getWebViewHolder().webView!=null){
            webViewWrapper.getWebViewHolder().webView.setVerticalScrollBarEnabled(false);
        }

        if (AppRuntime.isNightMode()) {
            SailorWebViewHolder webViewHolder = webViewWrapper.getWebViewHolder();
            int bg = ResourceUtils.getColor(R.color.GC9);
            if (webViewHolder.webView != null) {
                webViewHolder.webView.setBackgroundColor(bg);
            }
        }
        NovelNetworkErrorView errorView = new NovelNetworkErrorView(getContext());
        // The error view's style follows night mode, and its retry button goes through
        // RetryClickListener.
        errorView.setStyle(AppRuntime.isNightMode() ? 2 : 0);
        errorView.setTextButtonClickListener(new RetryClickListener(this));
        browserView.setErrorView(errorView);
        browserView.setBackgroundColor(ResourceUtils.getColor(R.color.GC9));
        browserView.setExternalWebViewClient(new NovelTabWebViewClient());
        // A bridge made earlier by initBridge may lack a web view. In that case the new holder is
        // given to it rather than creating a second bridge.
        if (jsBridge == null) {
            jsBridge = new JsBridge(getContext(), webViewWrapper.getWebViewHolder());
        } else if (jsBridge.getWebView() == null) {
            jsBridge.setWebView(webViewWrapper.getWebViewHolder());
        }

        // The page reaches the bridge under this name.
        webViewWrapper.getWebViewHolder().addJsInterface(jsBridge, "Bdbox_android_novel");


        titleProvider = new TitleProvider() {
            @Override
            public String getTitle() {
                SailorWebViewHolder holder = webViewWrapper.getWebViewHolder();
                return holder != null ? holder.getUrl() : null;
            }
        };
        AdSdkManager.getInstance().registerProvider(webViewWrapper, titleProvider, null);

        // Long clicks are consumed here, and the web view is also made not long-clickable just
        // below.
        webViewWrapper.getWebViewHolder().setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        FrameLayout webView = webViewWrapper.getWebViewHolder().webView;
        if (webView != null) { // 禁用长按
            webView.cancelLongPress();
        }
        FrameLayout webView2 = webViewWrapper.getWebViewHolder().webView;
        if (webView2 != null) {
            webView2.setLongClickable(false);
        }

        BdSailorWebSettings settings = webViewWrapper.getWebViewHolder().getSettingsHolder().settings;
        if (settings != null) {
            settings.setAllowFileAccess(true);
        }
        BdSailorWebSettings settings2 = webViewWrapper.getWebViewHolder().getSettingsHolder().settings;
        if (settings2 != null) {
            settings2.setCacheMode(0);
        }

        SailorWebViewHolder holder = webViewWrapper.getWebViewHolder();
        // This listener returns true for every event, so the web view's own touch handling never
        // receives them.
        View.OnTouchListener emptyTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        };
        FrameLayout webView1 = holder.webView;
        if (webView1 != null) { // 禁用touch 事件
            webView1.setOnTouchListener(emptyTouchListener);
        }
        // The title comes from NovelUtils.getStringOrDefault seeded with getTabTitle. initBridge
        // uses getTabTitle directly only if this never ran.
        if (title == null) {
            title = NovelUtils.getStringOrDefault("selected", "", getTabTitle());
        }
        return browserView;
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        NovelLog.debug("NovelWebTab", "WebPage onTabSelected, hashCode= " + hashCode());
        // Tabs at any position other than 2 leave the exposure list when selected; a tab at
        // position 2 stays in it.
        if (getPosition() != 2) {
            //如果正在曝光中，移除
            List<NovelTab> tabs = TabExposureManager.getInstance().tabs;
            if (tabs != null && tabs.contains(NovelWebTab.this)){
                TabExposureManager.getInstance().removeTab(NovelWebTab.this);
            }
        }
        // With the feature enabled, the web frame and the state view are added back to browserView
        // whenever they have no parent.
        if (ResourceUtils.isFeatureEnabled()) {
            if (webViewWrapper != null) {
                if (webViewWrapper.getWebViewHolder().getFrameView().getParent() == null) {
                    if (browserView != null) {
                        browserView.addView(webViewWrapper.getWebViewHolder().getFrameView());
                        if(AdSdkManager.DEBUG) {
                            Log.i("java_bing", getClass().getSimpleName() + " onTabSelected");
                        }
                    }
                }
            }
            if (stateView != null && stateView.getParent() == null) {
                if (browserView != null) {
                    browserView.addView(stateView);
                }
            }
        }

        // Bridge setup comes before the visibility message, because notifyVisibility needs
        // jsBridge and its callback.
        initBridge();
        notifyVisibility(true);
    }

    /**
     * Does nothing without a bridge. With a show callback, it calls that callback with "show"
     * after callJs's 300 ms delay; otherwise it registers a ReadyListener on the bridge.
     */
    public void showPage() {
        if(jsBridge == null) {
            return;
        }
        String showCallback = jsBridge.getShowCallback();
        if (!TextUtils.isEmpty(showCallback)) {
            callJs(showCallback, "show");
        } else {
            jsBridge.addReadyListener(new JsBridge.ReadyListener() {
            });
        }
    }

    /**
     * Skipped when the wrapper, holder or function name is missing. param is placed as is between
     * single quotes, so name cb and param show give javascript:cb('show');.
     */
    public void callJs(final String functionName, final String param) {
        if (webViewWrapper == null || webViewWrapper.getWebViewHolder() == null || TextUtils.isEmpty(functionName)) {
            return;
        }
        webViewWrapper.getWebViewHolder().postDelayedTask(new Runnable() {
            @Override
            public void run() {
                // Re-checked because the task runs 300 ms later.
                if (webViewWrapper == null || webViewWrapper.getWebViewHolder() == null) {
                    return;
                }
                String jsUrl = "javascript:" + functionName + "('" + param + "');";
                // The loadUrl path is taken only when the Zeus kernel is not loaded and the system
                // is below API 19, the level at which Android's WebView gained evaluateJavascript.
                if (!BdZeusUtil.isWebkitLoaded() && Build.VERSION.SDK_INT < 19) {
                    webViewWrapper.loadUrl(jsUrl);
                } else {
                    webViewWrapper.getWebViewHolder().evaluateScript(jsUrl,null);
                }
            }
        }, 300);

    }

    /**
     * Runs at once, unlike callJs, and only when the page registered a visibility callback. A
     * callback vc with visible true loads javascript:vc({"visible":true}). JSON errors are printed
     * and ignored.
     */
    public final void notifyVisibility(boolean visible) {
        if (jsBridge != null && !TextUtils.isEmpty(jsBridge.getVisibleCallback())
                && webViewWrapper != null) {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("visible", visible);
                webViewWrapper.loadUrl("javascript:" + jsBridge.getVisibleCallback() + "(" + jsonObject.toString() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void pauseBridge() {
        if (jsBridge != null) {
            jsBridge.onPause();
        }
    }

    public abstract String getTabTitle();

    public abstract String getTabUrl();

    /**
     * Can run before createView, in which case the bridge is built with a null holder and
     * createView attaches the holder later.
     */
    public void initBridge() {
        if (jsBridge == null) {
            jsBridge = new JsBridge(getContext(), webViewWrapper != null ? webViewWrapper.getWebViewHolder() : null);
        }
        if (title == null) {
            title = getTabTitle();
        }

        jsBridge.setTitle(title);
    }

    /**
     * Stops any load in progress first. When offline it shows error page type 3 instead of
     * loading; when online it resets the view state and loads url if it is non-empty. Nothing is
     * loaded if createView has not run.
     */
    public void loadPage() {
        if (webViewWrapper != null) {
            webViewWrapper.getWebViewHolder().stopLoading();
        }
        if (browserView != null) {
            if (!NovelNavigator.isNetworkConnected()) {
                browserView.showErrorPage(3);
            } else {
                browserView.resetState();
                if (!TextUtils.isEmpty(url)) {
                    browserView.loadUrl(url);
                }
            }
        }

    }

    public Context context2;

    /**
     * State container taken from the browser in createView. onTabSelected re-adds it when
     * detached, and pause and unselect suspend its clicks.
     */
    public View stateView;

    public class NovelTabWebViewClient extends NovelBdSailorWebViewClient {

        @Override
        public void onPageFinishedWarpper(SailorWebViewHolder webView, String url) {
            super.onPageFinishedWarpper(webView, url);
            // Exposure tracking starts only after a page finishes loading, and onTabSelected
            // removes tabs again at every position except 2.
            TabExposureManager.getInstance().addTab(NovelWebTab.this);
        }


        @Override
        public void onReceivedErrorWarpper(SailorWebViewHolder webView, int errorCode, String description, String failingUrl) {
            super.onReceivedErrorWarpper(webView, errorCode, description, failingUrl);
        }

        /**
         * Links on the tab URL's host, compared ignoring case, load in this web view; any other
         * non-null link opens through an ACTION_VIEW intent. With an empty tab url, every link
         * leaves the tab. The method always returns true, so the web view never navigates on its
         * own.
         */
        @Override
        public boolean shouldOverrideUrlLoadingWarpper(SailorWebViewHolder webView, String url) {
            String tabUrl = NovelWebTab.this.url;
            String tabHost = TextUtils.isEmpty(tabUrl) ? null : Uri.parse(tabUrl).getHost();
            if (tabHost != null && url != null && tabHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                webView.loadUrl(url);
            } else if (url != null) {
                // another site opens outside the tab, away from its JS bridge
                NovelNavigator.startActivity(NovelWebTab.this.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        }


    }


    /**
     * Reapplies the GC9 background, matching the night-mode setup in createView.
     */
    @Override
    public void onNightModeChanged(boolean isNightMode) {
        super.onNightModeChanged(isNightMode);
        if (webViewWrapper != null && webViewWrapper.getWebViewHolder() != null) {
            SailorWebViewHolder webViewHolder = webViewWrapper.getWebViewHolder();
            int bg = ResourceUtils.getColor(R.color.GC9);
            if (webViewHolder.webView != null) {
                webViewHolder.webView.setBackgroundColor(bg);
            }
        }
    }


}
