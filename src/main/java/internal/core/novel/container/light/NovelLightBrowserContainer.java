/*
 * Builds a web page screen on the SDK's BaseBrowserContainer and lets an activity drive it through
 * the Bridge. The activity forwards its life cycle calls. The container forwards page events
 * (title, start, progress, errors, URL overrides) to bridge.webViewCallback when one is set. Host
 * answers the base class's questions about the activity, and ViewState answers the tool bar's
 * questions about the page. presenter is created in createContentLayout, so before that it is null
 * and every use checks for it.
 */
package internal.core.novel.container.light;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.container.BaseBrowserContainer;
import com.baidu.searchbox.ui.BdActionBar;

import java.util.HashMap;
import java.util.List;

import app.bridge.ToolbarEnvironment;
import app.bridge.handler.DispatcherHolder;
import app.browser.toolbar.host.ToolBarModel;
import app.browser.toolbar.host.ToolbarHost;
import app.browser.toolbar.host.ToolbarViewState;
import app.browser.toolbar.item.ToolBarPresenter;
import app.navigation.toolbar.ToolBarUtils;
import app.runtime.AppRuntime;
import app.toolbar.ToolBarEvent;
import app.web.bridge.Bridge;
import internal.core.novel.container.light.lifecycle.ContainerLifecycle;
import internal.core.novel.hybrid.bridge.FinishAction;
import support.ui.anim.util.InterpolatorFactory;

/**
 * The novel SDK's light browser page: the page (BaseBrowserContainer) with the action bar above it
 * and the bottom tool bar below (ToolBarPresenter; its items come from the SDK's tool bar
 * dispatcher, back first), reporting the page's events to its activity through the bridge.
 */
public class NovelLightBrowserContainer extends BaseBrowserContainer implements ContainerLifecycle, ToolBarModel {

    /** Hands a key to the container before the activity; true when it was used. */
    public interface KeyHandler {
        boolean handleKey(int keyCode);
    }

    public final Bridge bridge;
    public ToolBarPresenter presenter;
    /**
     * Keys go to the presenter's menu handling; before the tool bar exists, every key reports
     * unused.
     */
    public final KeyHandler keyHandler = keyCode -> presenter != null && presenter.onMenuKey(keyCode);
    /**
     * The last title the page reported; it is put in the action bar by onToolbarReady and returned
     * as the tool bar title.
     */
    public String title;
    /**
     * Set by onIconReceived and cleared by onLoadStart and onReceivedError2; ViewState.isLoading
     * reports it.
     */
    private boolean loading;

    public NovelLightBrowserContainer(Bridge bridge) {
        // The Host is built in the super call because the base constructor takes it; config is
        // replaced right after with this container's ViewState.
        super(new Host(bridge), null, null);
        this.bridge = bridge;
        config = new ViewState();
    }

    /** The activity, as the container's host. */
    private static final class Host implements ToolbarHost {
        final Bridge bridge;
        /**
         * Follows the container's onResume and onPause; isInForeground reports it.
         */
        boolean resumed;

        Host(Bridge bridge) {
            this.bridge = bridge;
        }

        @Override
        public Activity getHostActivity() {
            return bridge.activityCallback.getActivity();
        }

        @Override
        public Intent getIntent() {
            return bridge.activityCallback.getIntent();
        }

        /** Closes through the activity's finish, which lets the container run its closing first. */
        @Override
        public void finish() {
            getHostActivity().finish();
        }

        @Override
        public boolean isInForeground() {
            return resumed;
        }
    }

    private final class ViewState implements ToolbarViewState {
        @Override
        public String getPageUrl() {
            return url;
        }

        @Override
        public LinearLayout getContainer() {
            // Null when the bridge has no container callback; isFullscreen is likewise false
            // without one.
            return bridge.containerCallback != null ? bridge.containerCallback.getContainer() : null;
        }

        @Override
        public boolean isNightMode() {
            return AppRuntime.isNightMode();
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public boolean isFullscreen() {
            return bridge.containerCallback != null && bridge.containerCallback.isFullscreen();
        }
    }

    public void onCreate() {
        initBrowser();
    }

    /** The page under the action bar, the tool bar below them. */
    @Override
    public LinearLayout createContentLayout() {
        // Removes the page view from the base layout and re-adds it, wrapped by the presenter,
        // with zero height and weight 1. It then fills what the wrap-content tool bar below
        // leaves.
        LinearLayout parent = super.createContentLayout();
        presenter = new ToolBarPresenter(this, this);
        ToolBarUtils.initToolBar(presenter);
        parent.removeView(lightBrowserView);
        parent.addView(presenter.wrapView(lightBrowserView),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        parent.addView(presenter.getToolbarView(),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return parent;
    }

    public BdActionBar getActionBar() {
        return presenter != null ? presenter.getActionBar() : null;
    }

    public void onNightModeChanged(boolean nightMode) {
        if (presenter != null) {
            // Redraws the tool bar; a call before the presenter exists is ignored.
            presenter.refreshToolbar();
        }
    }

    /** Whether a touch may start swiping the page away: not while the page can scroll left. */
    public boolean handleSlide(MotionEvent event) {
        // canScrollHorizontally(-1) holds while the page can still move toward its left edge; a
        // dead web view never allows the swipe.
        return isWebViewAlive() && !lightBrowserView.getLightBrowserWebView().getWebView().getCurrentWebView().canScrollHorizontally(-1);
    }

    /** Stops the page and hides the keyboard, then lets the activity finish. */
    public void performFinish(FinishAction action) {
        // The keyboard is hidden and loading stopped before the finish action runs.
        InterpolatorFactory.hideKeyboard(ToolbarEnvironment.getAppContext(), getWindow().getDecorView().getWindowToken());
        if (isWebViewAlive()) {
            lightBrowserView.getLightBrowserWebView().getWebView().stopLoading();
        }
        action.run();
    }

    public void onDestroy() {
        // Release order: the web view first, then the tool bar, then the base container's own
        // teardown.
        if (lightBrowserView != null) {
            releaseWebView();
        }
        if (presenter != null) {
            presenter.release();
        }
        onDestroyContainer();
    }

    @Override
    public void onResume() {
        ((Host) host).resumed = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        ((Host) host).resumed = false;
        super.onPause();
    }

    @Override
    public void onAttachedToWindow() {
        onShowToolbar();
    }

    @Override
    public void onPostCreate() {
        if (presenter != null) {
            // Builds the tool bar once the activity is created; skipped without a presenter.
            presenter.initToolbar();
        }
    }

    @Override
    public void onStart() {
        onStartToolbar();
    }

    @Override
    public void onStop() {
        onStopToolbar();
        if (presenter != null) {
            presenter.onStopTool();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onTitleChanged(String title) {
        // Stored before forwarding, so getToolbarTitle and onToolbarReady return the newest title.
        this.title = title;
        if (bridge.webViewCallback != null) {
            bridge.webViewCallback.onTitleReceived(title);
        }
    }

    /** The page finished loading. */
    @Override
    public void onLoadStart(BdSailorWebView webView, String url) {
        loading = false;
        if (bridge.webViewCallback != null) {
            bridge.webViewCallback.onPageLoadChanged(webView, url, true);
        }
    }

    @Override
    public void onIconReceived(BdSailorWebView webView, String url, Bitmap bitmap) {
        // Sets loading and reports both the page start and its icon to the bridge before the base
        // class handles the icon.
        loading = true;
        if (bridge.webViewCallback != null) {
            bridge.webViewCallback.onPageStarted(webView, url);
            bridge.webViewCallback.onPageIconReceived(webView, url, bitmap);
        }
        super.onIconReceived(webView, url, bitmap);
    }

    @Override
    public void onProgressUpdate(BdSailorWebView webView, int newProgress) {
        if (bridge.webViewCallback != null) {
            bridge.webViewCallback.onProgressChanged(webView, newProgress);
        }
        super.onProgressUpdate(webView, newProgress);
    }

    @Override
    public void onReceivedError2(BdSailorWebView webView, int errorCode, String description, String failingUrl) {
        // An error ends loading before the bridge and the base class hear of it.
        loading = false;
        if (bridge.webViewCallback != null) {
            bridge.webViewCallback.onReceivedError(webView, errorCode, description, failingUrl);
        }
        super.onReceivedError2(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onPageMetaLoaded(BdSailorWebView webView, String url) {
        if (bridge.webViewCallback != null) {
            // The base's page-meta event reaches the bridge as the page becoming visible.
            bridge.webViewCallback.onPageCommitVisible(webView, url);
        }
        super.onPageMetaLoaded(webView, url);
    }

    @Override
    public boolean shouldOverrideUrl(BdSailorWebView webView, String url) {
        // The bridge callback gets the first say; the base container is asked only when it
        // declines or is absent, and true means the load is overridden.
        return bridge.webViewCallback != null && bridge.webViewCallback.shouldOverrideUrl(webView, url)
                || super.shouldOverrideUrl(webView, url);
    }

    /** Back on the tool bar goes through the page's history first. */
    @Override
    public boolean onBackClick() {
        return handleBackPressed();
    }

    @Override
    public boolean isMenuVisible() {
        BdActionBar actionBar = getActionBar();
        // The right menu counts as shown only when the action bar exists and is VISIBLE.
        return actionBar != null && actionBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onItemClick(View view, ToolBarEvent event) {
        // Tool bar taps go to the shared dispatcher, whose answer says whether the tap was
        // consumed.
        return DispatcherHolder.getDispatcher().handleIntercept(this, view, event);
    }

    @Override
    public boolean hasRightMenu() {
        return isMenuVisible();
    }

    @Override
    public HashMap<String, String> buildItemExtras(ToolBarEvent event) {
        HashMap<String, String> extras = new HashMap<>();
        // Each call builds a fresh map carrying the current page URL under "page".
        extras.put("page", url);
        return extras;
    }

    @Override
    public List<ToolBarEvent> getToolItems() {
        return DispatcherHolder.getDispatcher().getItems(this);
    }

    @Override
    public String getToolbarTitle() {
        return title;
    }

    @Override
    public void onToolbarReady() {
        BdActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // Puts the last title received into the action bar; before any title arrives, it is
            // null.
            actionBar.setTitle(title);
        }
    }

    @Override
    public String getFromSource() {
        // Reads the "source" extra of the activity's intent; null when the extra is absent.
        return host.getIntent().getStringExtra("source");
    }

    /** No back once the screen is closing. */
    @Override
    public boolean isBackDisabled() {
        return host.getHostActivity().isFinishing();
    }
}
