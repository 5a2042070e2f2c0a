/*
 * Hosts a web page inside a host activity and routes the web engine's events to an optional
 * delegate. initBrowser builds the layout and reads the orientation, fullscreen and start-url
 * extras from the launch intent. It then creates the LightBrowserView, installs the three inner
 * client classes and loads url. The clients turn each engine callback into a call on this class,
 * which forwards it to delegate when one is set. The lightBrowserView field is shared state that
 * most methods check through isWebViewAlive before use. Back handling tries web history first,
 * then a return url handed over in the intent, and only then dismisses.
 */
package com.baidu.searchbox.lightbrowser.container;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.browser.sailor.BdSailor;
import com.baidu.browser.sailor.BdSailorWebChromeClient;
import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.BdSailorWebViewClient;
import com.baidu.browser.sailor.BdSailorWebViewClientExt;
import com.baidu.browser.sailor.util.BdZeusUtil;
import com.baidu.searchbox.appframework.BaseActivity;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.ng.browser.init.BlinkInitHelper;
import com.baidu.webkit.sdk.WebResourceResponse;
import com.example.novelaarmerge.R;

import lib.base.novel.app.AppHolder;
import app.common.feature.url.UrlParamAppender;

import support.ui.anim.util.InterpolatorFactory;

import app.util.text.StringUtils;
import android.util.Patterns;
import lib.core.feature.datachannel.DataChannel;
import novelsdk.core.base.util.net.env.NovelNavigator;
import app.cache.CacheKeys;
import app.scheme.util.JsResult;
import app.bridge.ToolbarEnvironment;
import lib.core.feature.lightbrowser.ToolbarReport;
import lib.core.feature.lightbrowser.ToolbarSession;
import lib.core.feature.lightbrowser.container.ContainerWebCallback;
import lib.core.feature.lightbrowser.container.LayoutChangeListener;
import lib.core.feature.lightbrowser.container.LightBrowserDataSource;
import app.browser.toolbar.host.LightBrowserCallbacks;
import app.browser.toolbar.host.ToolbarHost;
import app.browser.toolbar.host.ToolbarHostBase;
import app.bridge.core.Bridge;
import app.browser.toolbar.host.ToolbarViewState;
import app.bridge.plugin.PluginConfig;
import app.bridge.plugin.PluginEvent;
import lib.core.feature.lightbrowser.util.UrlHelper;
import app.bridge.handler.VideoSupport;
import app.bridge.handler.WebHandler;
import app.runtime.AppRuntime;

import java.util.regex.Pattern;

/**
 * Subclasses supply onTitleChanged and onLoadStart; every other LightBrowserCallbacks method here
 * is a null-checked pass-through to delegate, with fixed fallbacks where a result is needed.
 */
public abstract class BaseBrowserContainer extends Bridge implements PluginConfig, PluginEvent, LightBrowserCallbacks {


    /**
     * Called when the page title changes.
     */
    public abstract void onTitleChanged(String title);

    /**
     * The url loaded by the container.
     */
    public String url;
    /**
     * Debug switch taken from the toolbar environment; every log call below is gated on it.
     */
    public static final boolean DEBUG = ToolbarEnvironment.DEBUG;

    /**
     * The light browser view.
     */
    public LightBrowserView lightBrowserView;

    /**
     * The root view of the container.
     */
    public FrameLayout rootView;

    /**
     * The callback delegate.
     */
    public LightBrowserCallbacks delegate;

    /**
     * Display settings for the page; may be null, so getBrowserName and resolveStartUrl check it
     * before reading it.
     */
    public ToolbarViewState config;

    /**
     * Tag of the caller that opened the page; null or empty skips the check in onPause.
     */
    public String fromTag;

    /**
     * Set by initBrowser only when swipe-back is enabled and rootView exists; stays null
     * otherwise.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private static final String TAG = "BaseContainerPresenter";

    /**
     * Engine client that lets the base class run and then passes loading events to this
     * container's callbacks, except request interception and url overriding, which ask the
     * container first.
     */
    public class LightBrowserFrameWebViewClient extends BdSailorWebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url) {
            // A non-null response from the delegate is served as is and the engine's default
            // handling is skipped.
            WebResourceResponse response = interceptRequest(webView, url);
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(BdSailorWebView webView, String url) {
            // Returning true tells the engine the url was handled here and must not be loaded by
            // the web view.
            if (shouldOverrideUrl(webView, url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageStarted(BdSailorWebView webView, String url, Bitmap favicon) {
            if (DEBUG) {
                StringUtils.logDebug("onPageStarted url: ", url, "BaseContainerPresenter");
            }
            // The base handler runs before the icon callback, so the delegate hears of the start
            // only after the engine has processed it.
            super.onPageStarted(webView, url, favicon);
            onIconReceived(webView, url, favicon);
        }

        @Override
        public void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl) {
            if (DEBUG) {
                Log.d("BaseContainerPresenter", "onReceivedError code: " + errorCode);
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Errors reach the delegate through onReceivedError2 after the base handler.
            onReceivedError2(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(BdSailorWebView webView, String url) {
            if (DEBUG) {
                StringUtils.logDebug("onPageFinished url: ", url, "BaseContainerPresenter");
            }
            super.onPageFinished(webView, url);
            // The title is read from the web view when loading ends, so subclasses get the
            // finished page's title in addition to those from onReceivedTitle; the finish is then
            // reported to the abstract onLoadStart.
            onTitleChanged(webView.getTitle());
            BaseBrowserContainer.this.onLoadStart(webView, url);
        }

        @Override
        public void doUpdateVisitedHistory(BdSailorWebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
            if (DEBUG) {
                Log.e("BaseContainerPresenter", "doUpdateVisitedHistory--> url = " + url);
            }
            // History updates, including reloads flagged by isReload, reach the delegate as
            // onPageFinished2.
            onPageFinished2(webView, url, isReload);
        }

        @Override
        public void onPageCommitVisible(BdSailorWebView webView, String url) {
            super.onPageCommitVisible(webView, url);
            // The first commit of visible content is reported as onPageMetaLoaded.
            onPageMetaLoaded(webView, url);
        }
    }

    /**
     * Extension client for engine-specific navigation and paint events.
     */
    public class LightBrowserFrameWebViewClientExt extends BdSailorWebViewClientExt {
        @Override
        public void onPageBackOrForwardExt(BdSailorWebView webView, int newProgress) {
            super.onPageBackOrForwardExt(webView, newProgress);
            // Back/forward navigation is reported through onProgressChanged2 with the engine's
            // progress value.
            onProgressChanged2(webView, newProgress);
        }

        @Override
        public void onFirstScreenPaintFinishedExt(BdSailorWebView webView, String url) {
            super.onFirstScreenPaintFinishedExt(webView, url);
            // Completion of the first-screen paint is reported as onPageStarted2.
            onPageStarted2(webView, url);
        }
    }

    /**
     * Chrome client for progress and title updates.
     */
    public class LightBrowserFrameWebChromeClient extends BdSailorWebChromeClient {


        @Override
        public void onProgressChanged(BdSailorWebView webView, int newProgress) {
            if (DEBUG) {
                Log.d("BaseContainerPresenter", "onProgressChanged newProgress: " + newProgress);
            }
            super.onProgressChanged(webView, newProgress);
            onProgressUpdate(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(BdSailorWebView view, String title) {
            if (DEBUG) {
                StringUtils.logDebug("onReceivedTitle title: ", title, "BaseContainerPresenter");
            }
            super.onReceivedTitle(view, title);
            // The title goes both to the subclass through onTitleChanged and directly to the
            // delegate.
            onTitleChanged(title);
            if (delegate != null) {
                delegate.onTitleReceived(view, title);
            }
        }
    }

    /**
     * The host is handed to the inherited constructor, which makes host, getWindow and dismiss
     * available to the rest of the class; config and delegate may both be null.
     */
    public BaseBrowserContainer(ToolbarHost host, ToolbarViewState config, LightBrowserCallbacks delegate) {
        super(host);
        this.config = config;
        this.delegate = delegate;
    }

    /**
     * Only stores the reference; createContentLayout later replaces it with a freshly built view.
     */
    public void setLightBrowserView(LightBrowserView lightBrowserView) {
        this.lightBrowserView = lightBrowserView;
    }

    /**
     * Applies only when the intent extra layoutfullscreen equals the string "1" and the device
     * runs API level 23 or later; otherwise the window is left as it is.
     */
    public final void applyFullscreenLayout(Intent intent) {
        if (TextUtils.equals(intent.getStringExtra("layoutfullscreen"), "1")) {
            if (Build.VERSION.SDK_INT >= 23) {
                // BaseActivity hosts have immersion switched off first; other activities skip this
                // step.
                if (host.getHostActivity() instanceof BaseActivity) {
                    ((BaseActivity) host.getHostActivity()).setImmersionEnabled(false);
                }
                // The current visibility bits are read and extended, so flags already set on the
                // decor view are kept.
                int uiOption = getWindow().getDecorView().getSystemUiVisibility();
                uiOption |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                // Night mode clears the light-status-bar bit so status icons draw light; day mode
                // sets it so they draw dark.
                if (AppRuntime.isNightMode()) {
                    uiOption &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    uiOption |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                getWindow().getDecorView().setSystemUiVisibility(uiOption);
                // Drawing system bar backgrounds must be enabled for setStatusBarColor to take
                // effect; the transparent color lets the page show behind the status bar.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(host.getHostActivity().getResources().getColor(R.color.transparent, null));
            }
        }
    }

    /**
     * Attaches the light browser view to the container.
     *
     * @param lightBrowserView The light browser view to attach.
     */
    public void attachLightBrowserView(LightBrowserView lightBrowserView) {
        // The saved web view comes from the field, not from the argument; initBrowser passes the
        // field itself, so both refer to the same view. When present, the saved web view gets this
        // container as its callback.
        Object savedWebView = this.lightBrowserView.getLightBrowserWebView().getSavedWebView();
        if (savedWebView != null) {
            WebHandler.WebHandlerHolder.getWebHandler().setCallback(savedWebView, this);
        }
        WebHandler.WebHandlerHolder.getWebHandler().getHolder(lightBrowserView);

        // Register the data channel dispatcher
        DataChannel mDataChannel = new DataChannel(
                new LightBrowserDataSource(this), CacheKeys.buildKey("lightBrowser", this));
        // The data channel is registered under the name "datachannel" only when the web view is
        // alive; otherwise it is dropped and the skip is logged in debug builds.
        if (isWebViewAlive()) {
            this.lightBrowserView.getDispatcher().register("datachannel", mDataChannel);
        } else {
            if (DEBUG) {
                Log.e(TAG, "setDynamicSchemeDispatcher mLightBrowserView is null.");
            }
        }
        // The launch intent is passed to the handler together with the live web view, after the
        // callback and channel are in place.
        WebHandler.WebHandlerHolder.getWebHandler().onIntent(host.getHostActivity(),
                this.lightBrowserView.getLightBrowserWebView().getWebView(), host.getIntent());
    }

    /**
     * Reuses the existing web view for a new intent instead of rebuilding the layout.
     */
    public void handleNewIntent(Intent intent) {
        ToolbarSession session = ToolbarEnvironment.getToolbarSession();
        host.getHostActivity();
        session.reset();

        host.getHostActivity().setIntent(intent);
        // History is cleared so back navigation cannot return to pages opened for the previous
        // intent.
        lightBrowserView.getLightBrowserWebView().getWebView().clearHistory();
        String startUrl = resolveStartUrl(intent);
        // An empty result keeps url and the page already shown; nothing is reloaded.
        if (!TextUtils.isEmpty(startUrl)) {
            url = startUrl;
            loadCurrentUrl();
        }
    }

    /**
     * Handles the activity result.
     */
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The result is forwarded unchanged to the engine's singleton together with the host
        // activity.
        BdSailor sailor = BdSailor.getInstance();
        sailor.onActivityResult(host.getHostActivity(), requestCode, resultCode, data);
    }

    /**
     * Handles a key press event.
     *
     * @return If the event is handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys claimed by video support are consumed before anything else, including back.
        if (VideoSupport.VideoSupportHolder.getVideoSupport().isSupported(keyCode)) {
            return true;
        }

        // Back first tries history and the return url; if neither handles it the container is
        // dismissed, but false is still returned so the host also sees the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handleBackPressed()) {
                return true;
            }
            super.dismiss();
        } else if (isWebViewAlive() && lightBrowserView.onKeyDown(keyCode, event)) {
            return true;
        }
        return false;
    }

    /**
     * Builds the page and must run before any method that expects rootView or lightBrowserView,
     * since both are created here.
     */
    public void initBrowser() {
        // Find the root view from the activity layout file
        setContainerView(getWindow().getLayoutInflater().inflate(R.layout.light_browser_activity, null));
        // url is resolved now but loaded only at the end, after the clients are installed.
        url = resolveStartUrl(host.getIntent());
        Intent intent = host.getIntent();
        String extraForbidAutoRotate = intent.getStringExtra("forbidautorotate");
        if (!TextUtils.isEmpty(extraForbidAutoRotate)) {
            // On API level 26, BaseActivity hosts get fixTranslucentOrientation before the
            // requested orientation changes.
            if (Build.VERSION.SDK_INT == 26) {
                if (host.getHostActivity() instanceof BaseActivity) {
                    ((BaseActivity) host.getHostActivity()).fixTranslucentOrientation();
                }
            }

            // "0" unlocks rotation, "1" locks portrait and "2" locks landscape; any other value
            // leaves the orientation alone. Each case sets the orientation only when it differs
            // from the current request.
            switch (extraForbidAutoRotate) {
                case "0":
                    if (getScreenOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                    break;
                case "1":
                    if (getScreenOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                case "2":
                    if (getScreenOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
                default:
                    break;
            }
        }
        applyFullscreenLayout(intent);
        // The layout listener is registered only on swipe-back hosts and receives this container.
        if (canSwipeBack() && rootView != null) {
            layoutListener = new LayoutChangeListener(this);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        // initialize blink engine
        BlinkInitHelper.getInstance(AppHolder.appContext).initBlink();
        LinearLayout contentPart = createContentLayout();
        // add the content layout to the root view
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(contentPart, contentParam);
        // Clients, listener and settings are attached only if the new view has a live web view;
        // otherwise the layout is still added and loadCurrentUrl does nothing.
        if (isWebViewAlive()) {
            lightBrowserView.setExternalWebViewClient(new LightBrowserFrameWebViewClient());
            lightBrowserView.setExternalWebChromeClientExt(new LightBrowserFrameWebViewClientExt());
            lightBrowserView.setExternalWebChromeClient(new LightBrowserFrameWebChromeClient());
            lightBrowserView.setWebpageStatesChangedListener(this);

            // The state view is hidden only when hide_state_view is exactly the string "true"; any
            // other value, or no extra, shows it.
            lightBrowserView.setStateViewVisible(!"true".equals(host.getIntent().getStringExtra("hide_state_view")));
            lightBrowserView.setSource(host.getIntent().getStringExtra("source"));

            lightBrowserView.getLightBrowserWebView().setBrowserName(getBrowserName());
            // Back interception comes from shouldInterceptBack, which is true when there is no
            // delegate.
            lightBrowserView.getLightBrowserWebView().setInterceptBack(shouldInterceptBack());
            lightBrowserView.getLightBrowserWebView().setBridgeEnabled(true);
            // File access is turned off for this web view.
            lightBrowserView.getLightBrowserWebView().getWebView().getSettings().setAllowFileAccess(false);
            lightBrowserView.getLightBrowserWebView().setPluginConfig(this);
            lightBrowserView.getLightBrowserWebView().setWebCallback(new ContainerWebCallback(this));

            attachLightBrowserView(lightBrowserView);
        }
        onResumeView();
        loadCurrentUrl();
        ToolbarReport.reportPage("light_browser");
        host.getIntent();

        // The shared toolbar session is reset after loading starts, the same reset that
        // handleNewIntent performs.
        ToolbarSession session = ToolbarEnvironment.getToolbarSession();
        host.getHostActivity();
        session.reset();
    }

    /**
     * Reads url, falling back to bdsb_light_start_url, and returns it with optional parameters, or
     * an empty string when it is missing or not a web url. Callers treat the empty string as no
     * page to load.
     */
    public final String resolveStartUrl(Intent intent) {
        String startUrl = intent.getStringExtra("url");
        if (TextUtils.isEmpty(startUrl)) {
            startUrl = intent.getStringExtra("bdsb_light_start_url");
        }

        if (!TextUtils.isEmpty(startUrl)) {
            String baseUrl = startUrl;
            if (!TextUtils.isEmpty(baseUrl)) {
                // Only the part before the first '?' is matched, so a query string cannot fail the
                // check; for "a?b" the index is 1 and the base is "a", while a '?' at index 0
                // leaves the string whole.
                int urlParamIndex = baseUrl.indexOf("?");
                if (urlParamIndex > 0) {
                    baseUrl = baseUrl.substring(0, urlParamIndex);
                }
            }
            boolean isOpenApi = false;
            try {
                // The platform's web url pattern is tried first; a thrown exception counts as no
                // match.
                java.util.regex.Matcher m = Patterns.WEB_URL.matcher(baseUrl);
                isOpenApi = m.matches();
            } catch (Exception ex) {

            }
            // The fallback pattern accepts http, https and ftp urls; if both patterns fail, the
            // start url becomes empty.
            if (!isOpenApi) {
                try {
                    Pattern urlPatteren = Pattern.compile("(https?|ftp)://[-A-Za-z0-9+&@#/%?=~_|!:,.;{]+[-A-Za-z0-9+&@#/%=~_|}]");
                    java.util.regex.Matcher m = urlPatteren.matcher(baseUrl);
                    isOpenApi = m.matches();
                } catch (Exception ex) {

                }
            }
            if (isOpenApi) {
                String open_app_id = intent.getStringExtra("bdsb_wallet_appid");
                if (TextUtils.isEmpty(open_app_id) || !TextUtils.isDigitsOnly(open_app_id)) {
                    TextUtils.isEmpty(UrlHelper.normalizeUrl(startUrl));
                }
                // Precedence: an "append" extra decides by equalling "1", even when
                // bdsb_append_param is also present; next the boolean bdsb_append_param; with
                // neither, config's isNightMode result; with no config, no parameters are added.
                boolean needParam = false;
                if (intent.hasExtra("append")) {
                    String append = intent.getStringExtra("append");
                    needParam = TextUtils.equals(append, "1");
                } else if (intent.hasExtra("bdsb_append_param")) {
                    needParam = intent.getBooleanExtra("bdsb_append_param", false);
                } else if (config != null) {
                    needParam = config.isNightMode();
                }

                if (needParam) {
                    // Parameters are added to the full start url, query included, not to the
                    // stripped base.
                    startUrl = UrlParamAppender.getInstance().appendParams(startUrl);
                }

                // When the intent carries this extra, its value is appended as a query parameter
                // of the same name, after any common parameters.
                String bdBoxApp = intent.getStringExtra("baiduboxapp");
                if (bdBoxApp != null) {
                    startUrl = InterpolatorFactory.appendQueryParam(startUrl, "baiduboxapp", bdBoxApp);
                }
            } else {
                startUrl = "";
            }
        } else {
            startUrl = "";
        }
        return startUrl;
    }

    /**
     * Loads the javascript url.
     *
     * @param javascriptUrl The javascript url.
     */
    public void loadJavascriptUrl(String javascriptUrl) {
        // Empty input or a dead web view does nothing.
        if (!TextUtils.isEmpty(javascriptUrl)) {
            if (isWebViewAlive()) {
                // A missing "javascript:" prefix is added; a script that already has it is left
                // alone.
                if (!javascriptUrl.startsWith("javascript:")) {
                    javascriptUrl = StringUtils.concat("javascript:", javascriptUrl);
                }
                if (DEBUG) {
                    StringUtils.logDebug("webView load is :", javascriptUrl, TAG);
                }
                // loadUrl is used only when the engine's webkit is not loaded and the API level is
                // below 19; every other case uses evaluateJavascript with no result callback.
                if (!BdZeusUtil.isWebkitLoaded() && Build.VERSION.SDK_INT < 19) {
                    lightBrowserView.getLightBrowserWebView().getWebView().loadUrl(javascriptUrl, null);
                } else {
                    lightBrowserView.getLightBrowserWebView().getWebView().evaluateJavascript(javascriptUrl, null);
                }
            }
        }
    }

    /**
     * Creates the content layout.
     *
     * @return The content layout.
     */
    public LinearLayout createContentLayout() {
        // Builds a vertical layout holding a new LightBrowserView with weight 1 so it fills the
        // space; the new view replaces whatever lightBrowserView held.
        LinearLayout parent = new LinearLayout(host.getHostActivity());
        parent.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        lightBrowserView = new LightBrowserView(host.getHostActivity(), this,
                2);
        parent.addView(lightBrowserView, layoutParams);
        return parent;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (isWebViewAlive()) {
            lightBrowserView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onLowMemory() {
        if (isWebViewAlive()) {
            lightBrowserView.onLowMemory();
        }
    }

    /**
     * Falls back to "LightBrowserActivity" when config is null or has no page url.
     */
    public String getBrowserName() {
        if (config == null || TextUtils.isEmpty(config.getPageUrl())) {
            return "LightBrowserActivity";
        }
        return config.getPageUrl();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // nothing to do
    }

    /**
     * Dismisses directly, without trying web history or the return url as the back key in
     * onKeyDown does.
     */
    @Override
    public void onBackPressed() {
        super.dismiss();
    }

    /**
     * Releases the webview.
     */
    public void releaseWebView() {
        lightBrowserView.onDestroy();
    }

    /**
     * Sets the container content view and finds its root view.
     *
     * @param contentView The container content view.
     */
    public void setContainerView(View contentView) {
        // The content view is set on the activity only when the host is not in the foreground; the
        // root view lookup runs either way, so rootView is null if the layout has no view with
        // that id.
        if (host == null || !host.isInForeground()) {
            host.getHostActivity().setContentView(contentView);
        }
        rootView = (FrameLayout) contentView.findViewById(R.id.rootview);
    }

    public void onDestroyContainer() {
        // nothing to do
    }

    /**
     * Every link in the chain must be non-null and the web view not destroyed; most methods use
     * this as the guard before touching the view.
     */
    public boolean isWebViewAlive() {
        return lightBrowserView != null && lightBrowserView.getLightBrowserWebView() != null &&
                lightBrowserView.getLightBrowserWebView().getWebView() != null && !lightBrowserView.getLightBrowserWebView().getWebView().isDestroyed();
    }

    @Override
    public abstract void onLoadStart(BdSailorWebView webView, String url);

    /**
     * Loads the url field as last set by initBrowser or handleNewIntent; in initBrowser an empty
     * url is still passed to the view.
     */
    public void loadCurrentUrl() {
        if (isWebViewAlive()) {
            lightBrowserView.loadUrl(url);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onPageOpen() {
        if (delegate != null) {
            delegate.onPageOpen();
        }
    }

    @Override
    public void onProgressUpdate(BdSailorWebView webView, int newProgress) {
        if (delegate != null) {
            delegate.onProgressUpdate(webView, newProgress);
        }
    }

    @Override
    public void onLoadingStarted() {
        if (delegate != null) {
            delegate.onLoadingStarted();
        }
    }

    @Override
    public void onLoadingFinished() {
        if (delegate != null) {
            delegate.onLoadingFinished();
        }
    }

    @Override
    public void onPageMetaLoaded(BdSailorWebView webView, String url) {
        if (delegate != null) {
            delegate.onPageMetaLoaded(webView, url);
        }
    }

    @Override
    public void onPageStarted2(BdSailorWebView webView, String url) {
        if (delegate != null) {
            delegate.onPageStarted2(webView, url);
        }
    }

    @Override
    public void onPageFinished2(BdSailorWebView webView, String url, boolean isReload) {
        if (delegate != null) {
            delegate.onPageFinished2(webView, url, isReload);
        }
    }

    @Override
    public void onProgressChanged2(BdSailorWebView webView, int newProgress) {
        if (delegate != null) {
            delegate.onProgressChanged2(webView, newProgress);
        }
    }

    @Override
    public void onTitleReceived(BdSailorWebView webView, String title) {
        if (delegate != null) {
            delegate.onTitleReceived(webView, title);
        }
    }

    @Override
    public void onIconReceived(BdSailorWebView webView, String iconUrl, Bitmap bitmap) {
        if (delegate != null) {
            delegate.onIconReceived(webView, iconUrl, bitmap);
        }
    }

    @Override
    public void onReceivedError2(BdSailorWebView webView, int errorCode, String description, String failingUrl) {
        if (delegate != null) {
            delegate.onReceivedError2(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onResumeView() {
        if (delegate != null) {
            delegate.onResumeView();
        }
    }

    /**
     * With no delegate, back is intercepted by default.
     */
    @Override
    public boolean shouldInterceptBack() {
        if (delegate != null) {
            return delegate.shouldInterceptBack();
        }
        return true;
    }

    @Override
    public void onUrlChanged(String url) {
        if (delegate != null) {
            delegate.onUrlChanged(url);
        }
    }

    /**
     * With no delegate, urls are never overridden.
     */
    @Override
    public boolean shouldOverrideUrl(BdSailorWebView webView, String url) {
        if (delegate != null) {
            return delegate.shouldOverrideUrl(webView, url);
        }
        return false;
    }

    /**
     * A response from the delegate also triggers onUrlChanged with the requested url before it is
     * returned; null lets the engine load normally.
     */
    @Override
    public WebResourceResponse interceptRequest(BdSailorWebView webView, String url) {
        if (delegate != null) {
            WebResourceResponse response = delegate.interceptRequest(webView, url);
            if (response != null) {
                onUrlChanged(url);
                return response;
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        if (delegate != null) {
            delegate.onDestroyView();
        }
    }

    /**
     * Pauses the view and hides the soft keyboard using the decor view's window token.
     */
    public void onPause() {
        lightBrowserView.onPause();
        InterpolatorFactory.hideKeyboard(ToolbarEnvironment.getAppContext(), getWindow().getDecorView().getWindowToken());
        if (!TextUtils.isEmpty(fromTag)) {
            "-1".equals(fromTag);
        }
    }

    /**
     * True only when the intent has extras and other_app_back_url is non-empty.
     */
    public boolean hasOtherAppBackUrl() {
        return host.getIntent().getExtras() != null
                && !TextUtils.isEmpty(host.getIntent().getExtras().getString("other_app_back_url"));
    }

    /**
     * Order: hide the keyboard, then web history if the view is alive, then the return url. A dead
     * view skips history entirely.
     */
    public boolean handleBackPressed() {

        InterpolatorFactory.hideKeyboard(ToolbarEnvironment.getAppContext(), getWindow().getDecorView().getWindowToken());

        if (!isWebViewAlive()) {
            return handleOtherAppBack();
        } else if (lightBrowserView.getLightBrowserWebView().handleGoBack()) {
            return true;
        } else if (handleOtherAppBack()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the return url only if JsResult.isValidUrl accepts it, but removes the extra and
     * returns true either way, so the url is used at most once and a rejected url still consumes
     * the press. On the next back press the extra is gone and this returns false.
     */
    public final boolean handleOtherAppBack() {
        if (host.getIntent().getExtras() != null && hasOtherAppBackUrl()) {
            Activity activity = host.getHostActivity();
            String otherAppBack = host.getIntent().getExtras().getString("other_app_back_url");
            if (JsResult.isValidUrl(otherAppBack)) {
                NovelNavigator.openUri(activity, Uri.parse(otherAppBack));
            }
            host.getIntent().removeExtra("other_app_back_url");
            return true;
        }
        return false;

    }

    public final void setScreenOrientation(int orientation) {
        host.getHostActivity().setRequestedOrientation(orientation);
    }

    public final int getScreenOrientation() {
        return host.getHostActivity().getRequestedOrientation();
    }

    /**
     * Only BaseActivity hosts can swipe back; any other host reports false.
     */
    public final boolean canSwipeBack() {
        if (host.getHostActivity() instanceof BaseActivity) {
            return ((BaseActivity) host.getHostActivity()).isSwipeBackEnabled();
        } else {
            return false;
        }
    }

    /** Set while swipe-back must not start (the soft keyboard is up). */
    public boolean slideBlocked;

    public boolean isSlideBlocked() {
        return slideBlocked;
    }

    public boolean hasLightBrowserView() {
        return lightBrowserView != null;
    }

    /**
     * Resumes the view only while the web view is alive.
     */
    public void onResume() {
        if (isWebViewAlive()) {
            lightBrowserView.onResume();
        }
    }

    /**
     * Activity-level hooks hand off to handleNewIntent and handleActivityResult.
     */
    public void onNewIntent(Intent intent) {
        handleNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }
}
