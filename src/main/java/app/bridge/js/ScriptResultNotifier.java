/*
 * Runnable that runs an injected script in a page and then tells the page's named callback it
 * succeeded with errno 1 and errmsg success.
 */
package app.bridge.js;

import org.json.JSONException;
import org.json.JSONObject;

public class ScriptResultNotifier implements Runnable {
    public final BaseWebPage page;
    public final String callback;
    public final String script;


    public ScriptResultNotifier( BaseWebPage page,  String callback,  String script) {
        this.page = page;
        this.callback = callback;
        this.script = script;
    }

    @Override
    public void run() {
        // Success is reported even when script is empty, since evaluateScript skips an empty
        // script without error.
        page.evaluateScript(script);
        JSONObject result = new JSONObject();
        try {
            result.putOpt("errno", "1");
            result.putOpt("errmsg", "success");
            page. callbackWithJson(result, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
