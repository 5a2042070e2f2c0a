/*
 * Opens pages in the light browser through NovelNavigator.openUri and checks what its web view
 * loaded, its tool bar, back handling, the JS bridge's font answers and the command page. open
 * builds the activity from the intent the application recorded, then idles the main looper so that
 * whatever setup posted has run. page digs the shadow web view out of the browser container, and
 * answer parses the JSON that a bridge callback received. Each test starts StubServer first, and
 * detailUrl is built from the server's host url at that point.
 */
package app.novel.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.command.CommandActivity;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.novelcore.browser.NovelBaseLightBrowserActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.bridge.js.SearchBoxJsBridge;
import app.config.font.FontJsHandler;
import app.config2.AdStatistics;
import app.config2.FontScale;
import app.data.StubServer;
import app.navigation.toolbar.ToolBarUtils;
import com.baidu.webkit.sdk.jschecker.BdJsCallInfo;
import internal.core.novel.container.light.NovelLightBrowserContainer;
import novelsdk.core.base.util.net.env.NovelNavigator;
import widget.core.base.toolbar.ToolBarView;

/** The light browser: a web link of the SDK opens the server's page with the tool bar; its JS bridge; the command page. */
@RunWith(RobolectricTestRunner.class)
public class LightBrowserTest {

    private String detailUrl;

    @Before
    public void server() throws Exception {
        StubServer.start();
        // Built after the server starts, so it carries the server's current host url; the page at
        // this url is expected to contain 青梧巷.
        detailUrl = NovelNavigator.getHostUrl() + "/detail?action=novel&type=detail&gid=4003";
    }

    private NovelBaseLightBrowserActivity open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // openUri returns true when it handled the link, and the intent it started must name
        // NovelBaseLightBrowserActivity.
        assertTrue(NovelNavigator.openUri(app, Uri.parse(url)));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelBaseLightBrowserActivity.class.getName(), started.getComponent().getClassName());
        NovelBaseLightBrowserActivity activity = Robolectric.buildActivity(NovelBaseLightBrowserActivity.class, started).setup().get();
        // Idling the main looper runs what setup posted, so the loaded url can be read from the
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ShadowWebView page(NovelBaseLightBrowserActivity activity) {
        // The chain ends in getCurrentWebView, which is cast to WebView so that shadowOf yields a
        // ShadowWebView.
        return shadowOf((WebView) activity.getBridgeFactory().container.lightBrowserView
                .getLightBrowserWebView().getWebView().getCurrentWebView());
    }

    @Test
    public void detailLinkOpensTheServersPageWithItsToolBarWhoseBackCloses() throws Exception {
        NovelBaseLightBrowserActivity activity = open(detailUrl);

        String url = page(activity).getLastLoadedUrl();
        assertEquals(detailUrl, url);
        // The loaded url is also fetched directly, to show that the server really serves the
        // detail text.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("青梧巷"));
        }
        NovelLightBrowserContainer container = activity.getBridgeFactory().container;
        ToolBarView toolBar = ToolBarUtils.getToolBar(container.presenter);
        assertTrue(toolBar.isShown());
        assertFalse(container.getActionBar().isShown());

        // Item 1 of the tool bar is the back, and clicking it finishes the activity.
        toolBar.getItemView(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesThroughThePagesHistoryThenCloses() {
        NovelBaseLightBrowserActivity activity = open(NovelNavigator.getPayUrl());
        ShadowWebView page = page(activity);
        // setCanGoBack on the shadow decides which branch back takes: with history it goes back
        // once and stays open, and without history it finishes.
        page.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        page.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fontCallGetsTheFontScaleOthersAreRefused() throws Exception {
        NovelBaseLightBrowserActivity activity = open(detailUrl);
        ShadowWebView page = page(activity);
        SearchBoxJsBridge bridge = (SearchBoxJsBridge) page.getJavascriptInterface(LightBrowserWebView.JS_BRIDGE_NAME);

        // dispatch returns true for a handled scheme; the answer arrives as evaluated javascript
        // once the main looper is idled.
        assertTrue(bridge.dispatch("baiduboxapp://font/getFontScale?callback=setFont"));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = answer(page.getLastEvaluatedJavascript(), "setFont");
        assertEquals("0", answer.getString("status"));
        // fontsize is AdStatistics.getFontSize() plus one, and fontscale is the scaleValues entry
        // at the current index, compared within 1e-6.
        assertEquals(AdStatistics.getFontSize() + 1, answer.getJSONObject("data").getInt("fontsize"));
        assertEquals(FontScale.scaleValues[FontScale.instance.getScaleIndex()], answer.getJSONObject("data").getDouble("fontscale"), 1e-6);

        // An unknown module, or an action the font module lacks, is answered "not found".
        for (String scheme : new String[]{"baiduboxapp://nosuch/x?callback=cb", "baiduboxapp://font/setFontScale?callback=cb"}) {
            bridge.dispatch(scheme);
            shadowOf(Looper.getMainLooper()).idle();
            // Both schemes must answer with status 302 through their cb callback.
            assertEquals("302", answer(page.getLastEvaluatedJavascript(), "cb").getString("status"));
        }
        // Anything but a baiduboxapp:// scheme is not dispatched; a call without a context fails in the module.
        assertFalse(bridge.dispatch(new BdJsCallInfo(detailUrl), "https://example.com/font/getFontScale"));
        // The entity is built by hand and handleEntity is given null for its context; it returns
        // false and writes status 1001 into the entity's result.
        app.scheme.JsEntity entity = new app.scheme.JsEntity(Uri.parse("baiduboxapp://font/getFontScale"), "inside");
        assertFalse(new FontJsHandler().handleEntity(null, entity, null));
        assertEquals("1001", entity.result.getString("status"));
    }

    private static JSONObject answer(String script, String callback) throws Exception {
        // Strips the javascript:callback( prefix and the last two characters. For example,
        // javascript:cb({"status":"302"}); leaves the object {"status":"302"}.
        String prefix = "javascript:" + callback + "(";
        // The script itself is the failure message, so a mismatch shows what was evaluated.
        assertTrue(script, script.startsWith(prefix));
        return new JSONObject(script.substring(prefix.length(), script.length() - 2));
    }

    @Test
    public void commandPageOpensAndGetsTheCopiedCommand() {
        Context app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, "#口令#4003"));
        // visible() attaches the window, so the decor view holds the browser view that find
        // searches for.
        CommandActivity activity = Robolectric.buildActivity(CommandActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        NovelLightBrowserView view = find(activity.getWindow().getDecorView());
        WebView web = view.getLightBrowserWebViewWarpper().getWebViewHolder().webView.getCurrentWebView();
        assertEquals(NovelNavigator.getCommandUrl(), shadowOf(web).getLastLoadedUrl());

        // The page finished loading: the script hands it the command.
        shadowOf(web).getWebViewClient().onPageFinished(web, NovelNavigator.getCommandUrl());
        assertEquals("javascript:window.onCommand&&window.onCommand(\"#口令#4003\");", shadowOf(web).getLastLoadedUrl());
    }

    private static NovelLightBrowserView find(View view) {
        // Searches depth first, in child order, and returns the first NovelLightBrowserView met,
        // or null if the tree holds none.
        if (view instanceof NovelLightBrowserView) return (NovelLightBrowserView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                NovelLightBrowserView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
