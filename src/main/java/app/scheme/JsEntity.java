/*
 * The constructor copies the query into params once; later reads go through getParam, while
 * getAction splits the uri again on each call through JsResult.splitPath.
 */
package app.scheme;

import android.net.Uri;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * One scheme call that a page hands the JS bridge, baiduboxapp://MODULE/ACTION?name=value...: its
 * query parameters ("callback" names the page's function that gets the answer), the pages it came
 * from and, once handled, its answer.
 */
public class JsEntity {

    public static final String SCHEME_HEAD = "baiduboxapp://";

    public final Uri uri;
    public final String source;
    public HashMap<String, String> params;
    public String sourceUrl;
    public String pageUrl;
    public JSONObject result;
    public boolean isFinished;

    public JsEntity(Uri uri, String source) {
        this.uri = uri;
        this.source = source;
        // An opaque or null uri leaves params null, and getParam then returns null for every name.
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                if (params == null) {
                    params = new HashMap<>();
                }
                // getQueryParameter gives the first value of a repeated name, so later duplicates
                // are dropped.
                params.put(name, uri.getQueryParameter(name));
            }
        }
    }

    public String getParam(String name) {
        return params != null ? params.get(name) : null;
    }

    /** The action, the path's second part, or null; finish marks the call as done. */
    public String getAction(boolean finish) {
        String[] path = app.scheme.util.JsResult.splitPath(uri);
        // Set even when no action is found, so a call without a path still counts as finished.
        if (finish) {
            isFinished = true;
        }
        return path != null && path.length > 1 ? path[1] : null;
    }
}
