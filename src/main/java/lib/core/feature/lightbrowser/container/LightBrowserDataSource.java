/*
 * Wraps a container so that callers can run page script without using the container's API.
 */
package lib.core.feature.lightbrowser.container;

import org.json.JSONObject;

import com.baidu.searchbox.lightbrowser.container.BaseBrowserContainer;

/** A data channel's way into its container's page. */
public class LightBrowserDataSource {

    public final BaseBrowserContainer container;

    public LightBrowserDataSource(BaseBrowserContainer container) {
        this.container = container;
    }

    /** Calls the page's function with the message text. */
    public void send(String callback, String message) {
        // quote() adds surrounding double quotes and escapes quotes, backslashes and control
        // characters, so send("f", "hi") loads f("hi").
        container.loadJavascriptUrl(callback + "(" + JSONObject.quote(message) + ")");
    }
}
