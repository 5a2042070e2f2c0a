/*
 * A JavaScript interface that lets a page launch a browsable activity from an intent URI, with any
 * explicit target stripped.
 */
package app.browser.sailor.adapter;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;

import java.net.URISyntaxException;

import app.bridge.js.BaseWebPage;
import app.monitor.callback.BridgeCallbacks;
import app.monitor.callback.BridgeCallbacks.JsBridgeCallback;
import novelsdk.core.base.util.net.env.NovelNavigator;
import support.ui.anim.util.InterpolatorFactory;

/** Lets a page start a screen from an intent URI, as window.Bdbox_android_send_intent. */
public class SendIntentJsInterface extends BaseWebPage {

    public SendIntentJsInterface(BdSailorWebView webView) {
        super(webView.getContext(), webView);
    }

    public void setCallback(JsBridgeCallback callback) {
        initJsBridge(callback);
    }

    /** Starts the screen the intent URI (intent:...#Intent;...;end) names; false for a bad URI. */
    @JavascriptInterface
    public boolean sendIntent(String intentUri) {
        BridgeCallbacks report = new BridgeCallbacks(bridgeCallback);
        report.action = "sendIntent";
        // Reported before parsing, so calls with bad URIs are counted too.
        report.send();
        final Intent intent;
        try {
            // A null URI throws NullPointerException, which is caught with the syntax errors, so
            // the page simply gets false.
            intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException | NullPointerException e) {
            return false;
        }
        // With no component or selector, the page cannot name a specific app component; resolution
        // goes by action, data and categories.
        intent.setComponent(null);
        intent.setSelector(null);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // JavascriptInterface methods run on a WebView background thread, so the launch is posted
        // to the UI thread; true means posted, not that an activity was found.
        InterpolatorFactory.runOnUiThread(() -> NovelNavigator.startActivity(context, intent));
        return true;
    }
}
