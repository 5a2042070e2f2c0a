/*
 * Hosts a novel light-browser page. A BridgeFactory, built with this activity as all four of its
 * arguments, provides the NovelLightBrowserContainer, and nearly every lifecycle, key, permission
 * and configuration callback is passed on to bridgeFactory.container when it is non-null. Setup
 * callbacks run super first and then the container, while onPause, onStop and onDestroy run the
 * container first and super last. Most WebViewCallbacks, ContainerHost and LinkHandler methods are
 * no-ops or return fixed answers. Closing goes through the container: finish hands it a
 * FinishAction, and only that action's callback reaches the real Activity.finish through
 * callSuperFinish.
 */
package com.baidu.searchbox.novelcore.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.lightbrowser.container.BaseBrowserContainer;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.noveladapter.appframework.NovelBaseActivity;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import app.util.text.StringUtils;
import internal.core.novel.container.light.NovelLightBrowserContainer;
import internal.core.novel.container.light.lifecycle.ContainerLifecycle;
import app.core.base.framework.activity.theme.style.model.ToolBarStyle;
import app.ui.actionbar.ViewHolder;
import app.ui.actionbar.ActionBarWrapper;
import app.ui.browser.BridgeFactory;
import app.ui.browser.ActivityHost;
import app.ui.browser.ContainerHost;
import internal.core.novel.hybrid.bridge.FinishAction;
import internal.core.novel.hybrid.bridge.FinishCallback;
import app.ui.browser.LinkHandler;
import app.ui.browser.WebViewCallbacks;
import app.ui.browser.WebViewWrapperHolder;
import app.ui.browser.MarkerCallback;
import app.browser.core.wrap.SailorWebViewHolder;

import java.util.HashMap;
import java.util.List;

public class NovelBaseLightBrowserActivity extends NovelBaseActivity implements ToolBarStyle,
        WebViewCallbacks, ContainerHost, ActivityHost, LinkHandler {

    /**
     * Every use below null-checks its container field, so when there is no container the
     * forwarding and lookups do nothing or return null.
     */
    public BridgeFactory bridgeFactory = new BridgeFactory(this, this, this, this);

    /**
     * Static entry used by the finish callback: it goes through callSuperFinish to the superclass
     * finish, and so skips the container-driven finish override below.
     */
    public static void finishActivity(NovelBaseLightBrowserActivity activity) {
        activity.callSuperFinish();
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        // The theme refresh runs only when needUpdateTheme is set, and always before the container
        // hears of the mode change.
        if (needUpdateTheme) {
            updateTheme();
        }
        NovelLightBrowserContainer container = this.bridgeFactory.container;
        if (container != null) {
            container.onNightModeChanged(isNightMode);
        }
    }

    /**
     * Wraps the container's current LightBrowserView in a new WebViewWrapperHolder on each call,
     * and returns null when there is no container or no view.
     */
    public WebViewWrapperHolder getWebViewWrapperHolder() {
        BaseBrowserContainer container = this.bridgeFactory.container;
        if (container != null) {
            LightBrowserView lightBrowserView = container.lightBrowserView;
            if (lightBrowserView != null) {
                return new WebViewWrapperHolder(lightBrowserView);
            }
        }
        return null;
    }

    public void addJsInterface(Object jsObject, String name) {
        BaseBrowserContainer container = getBridgeFactory().container;
        // Returns without notice when the container or its view is missing, so the caller cannot
        // tell whether the interface was registered.
        if (container == null || !container.hasLightBrowserView()) {
            return;
        }
        // Registers the object on the underlying WebView under the given name, which exposes it to
        // the page's JavaScript.
        container.lightBrowserView.getLightBrowserWebView().getWebView().addJavascriptInterface(jsObject, name);
        if (BaseBrowserContainer.DEBUG) {
            StringUtils.concatAndLog("invoke addJavascriptInterface : ", name, "BaseContainerPresenter");
        }
    }

    public void setWebViewHolder(WebViewWrapperHolder webViewWrapperHolder) {
        BaseBrowserContainer container = this.bridgeFactory.container;
        if (container != null) {
            // A null holder clears the container's view; otherwise the holder's browserView is
            // handed to the container.
            container.setLightBrowserView(webViewWrapperHolder == null ? null : webViewWrapperHolder.browserView);
        }
    }

    @Override
    public boolean isHidden() {
        return true;
    }

    public ActionBarWrapper getActionBarWrapper() {
        BdActionBar actionBar;
        NovelLightBrowserContainer container = this.bridgeFactory.container;
        // Returns null when there is no container or the container has no action bar; otherwise it
        // returns a new wrapper around the BdActionBar on each call.
        if (container == null || (actionBar = container.getActionBar()) == null) {
            return null;
        }
        return new ActionBarWrapper(actionBar);
    }

    /**
     * This activity receives the page events from here down to onTitleReceived and ignores them.
     */
    @Override
    public void onLoadResource(SailorWebViewHolder webView, String url) {
    }

    @Override
    public void onPageCommitVisible(SailorWebViewHolder webView, String url) {
    }

    @Override
    public void onPageIconReceived(SailorWebViewHolder webView, String url, Bitmap icon) {
    }

    @Override
    public void onPageLoadChanged(SailorWebViewHolder webView, String url, boolean loaded) {
    }

    @Override
    public void onPageScaleChanged(SailorWebViewHolder webView, int scale) {
    }

    @Override
    public void onPageStarted(SailorWebViewHolder webView, String url) {
    }

    @Override
    public void onProgressChanged(SailorWebViewHolder webView, int progress) {
    }

    @Override
    public void onTitleReceived(String title) {
    }

    /**
     * The history, headers, title, container and url queries in this class answer null, so callers
     * get no data from this activity through them.
     */
    @Override
    public List<ViewHolder> getHistoryItems() {
        return null;
    }

    @Override
    public HashMap<String, String> getExtraHeaders(ViewHolder item) {
        return null;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public LinearLayout getContainer() {
        return null;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void reload() {
    }

    @Override
    public void onReceivedError(SailorWebViewHolder webView, int errorCode, String description, String failingUrl) {
    }

    @Override
    public boolean onLinkLongPress(View linkView, ViewHolder item) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrl(SailorWebViewHolder webView, String url) {
        return false;
    }

    @Override
    public void onPageRedirect(SailorWebViewHolder webView, String url) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isToolbarShown() {
        return false;
    }

    @Override
    public void closePage() {
        // Goes through the overridden finish, so closing a page runs the container's closing flow
        // and does not end the activity at once.
        finish();
    }

    @Override
    public boolean canGoBack() {
        // Asking whether back navigation is possible closes the page as a side effect, then
        // answers false.
        closePage();
        return false;
    }

    @Override
    public boolean canGoForward() {
        return false;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first, then the container receives the same result.
        super.onActivityResult(requestCode, resultCode, data);
        BaseBrowserContainer container = this.bridgeFactory.container;
        if (container != null) {
            container.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ContainerLifecycle lifecycle = this.bridgeFactory.container;
        if (lifecycle != null) {
            lifecycle.onAttachedToWindow();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BaseBrowserContainer baseBrowserContainer = this.bridgeFactory.container;
        if (baseBrowserContainer != null) {
            baseBrowserContainer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        // Feature 1 (Window.FEATURE_NO_TITLE) and soft input mode 32 (SOFT_INPUT_ADJUST_PAN) are
        // set before super.onCreate, because window features must be requested before any content
        // is added.
        requestWindowFeature(1);
        getWindow().setSoftInputMode(32);
        BridgeFactory factory = this.bridgeFactory;
        getIntent();
        // init runs before super.onCreate, and the container is read only after super.onCreate, at
        // the end of this method.
        factory.init();
        setPendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        // On API level 26 the window is made non-translucent and onLoadComplete is called
        // directly. Other levels apply the theme style through setThemeStyle.
        if (Build.VERSION.SDK_INT == 26) {
            setWindowTranslucent(false);
            onLoadComplete();
        } else {
            setThemeStyle(true, this);
        }
        super.onCreate(savedInstanceState);
        NovelLightBrowserContainer container = this.bridgeFactory.container;
        if (container != null) {
            container.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        // The container is destroyed before super.onDestroy.
        NovelLightBrowserContainer container = this.bridgeFactory.container;
        if (container != null) {
            container.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseBrowserContainer container = this.bridgeFactory.container;
        // The container sees the key first. Default activity handling runs only when there is no
        // container or it returns false.
        if (container != null ? container.onKeyDown(keyCode, event) : false) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        NovelLightBrowserContainer container = this.bridgeFactory.container;
        // Key-up passes only the key code to the container's keyHandler; super is the only one
        // that gets the event object.
        if (container != null ? container.keyHandler.handleKey(keyCode) : false) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        // Only the container is told; this override does not call the superclass onLowMemory.
        BaseBrowserContainer baseBrowserContainer = this.bridgeFactory.container;
        if (baseBrowserContainer != null) {
            baseBrowserContainer.onLowMemory();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BaseBrowserContainer baseBrowserContainer = this.bridgeFactory.container;
        if (baseBrowserContainer != null) {
            baseBrowserContainer.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        // The container pauses before super.onPause.
        BaseBrowserContainer container = this.bridgeFactory.container;
        if (container != null) {
            container.onPause();
        }
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ContainerLifecycle lifecycle = this.bridgeFactory.container;
        if (lifecycle != null) {
            lifecycle.onPostCreate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 101 goes only to the light browser view and never to super, so its result
        // is dropped when the container or view is missing. All other codes go to the superclass.
        if (requestCode == 101) {
            BaseBrowserContainer container = this.bridgeFactory.container;
            if (container != null && container.hasLightBrowserView()) {
                container.lightBrowserView.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseBrowserContainer container = this.bridgeFactory.container;
        if (container != null) {
            container.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ContainerLifecycle lifecycle = this.bridgeFactory.container;
        if (lifecycle != null) {
            lifecycle.onStart();
        }
    }

    @Override
    public void onStop() {
        // The container stops before super.onStop.
        ContainerLifecycle lifecycle = this.bridgeFactory.container;
        if (lifecycle != null) {
            lifecycle.onStop();
        }
        super.onStop();
    }

    @Override
    public boolean isSlidable(MotionEvent event) {
        BaseBrowserContainer container = this.bridgeFactory.container;
        // A container that blocks sliding refuses the gesture. Otherwise the container's
        // handleSlide decides, and with no container the answer is false.
        if (container != null ? container.isSlideBlocked() : false) {
            return false;
        }
        NovelLightBrowserContainer lightContainer = this.bridgeFactory.container;
        return lightContainer != null ? lightContainer.handleSlide(event) : false;
    }

    private void callSuperFinish() {
        super.finish();
    }

    /**
     * Lets the container run its closing flow; the activity itself finishes from the callback.
     */
    @Override
    public void finish() {
        BridgeFactory factory = this.bridgeFactory;
        FinishCallback callback = new FinishCallback() {
            @Override
            public void onFinish() {
                finishActivity(NovelBaseLightBrowserActivity.this);
            }
        };
        // With no container, finish returns and the activity stays open. Otherwise the container
        // runs its closing through the FinishAction, and the activity ends only when that action
        // fires the callback.
        NovelLightBrowserContainer container = factory.container;
        if (container != null) {
            container.performFinish(new FinishAction(factory, callback));
        }
    }

    public BridgeFactory getBridgeFactory() {
        return this.bridgeFactory;
    }

    /** Finishes at once, past the container's closing (the bridge's finishActivity). */
    @Override
    public void finishActivity() {
        finishActivity(this);
    }

    /** Back as the browser's back callback runs it. */
    public static void handleBack(NovelBaseLightBrowserActivity activity) {
        // Goes through onBackPressed, so the activity's normal back handling applies.
        activity.onBackPressed();
    }

    /** The activity as the browser's back callback (BackBridge) holds it. */
    public static class BrowserActivityAdapter implements MarkerCallback {
        public final NovelBaseLightBrowserActivity activity;

        public BrowserActivityAdapter(NovelBaseLightBrowserActivity activity) {
            this.activity = activity;
        }
    }
}
