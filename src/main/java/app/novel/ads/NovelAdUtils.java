/*
 * Builds JSON with org.json and falls back to a fixed string if building throws JSONException.
 */
package app.novel.ads;

import org.json.JSONException;
import org.json.JSONObject;

/** The JSON bodies of the reader's ad requests. */
public final class NovelAdUtils {
    private NovelAdUtils() {
    }

    /** The pirated-site banners' request: {"novel": {"query", "adbanner_num", "gid", "author", "fromaction"}}, filled in by the caller. */
    public static String getPiratedAdRequestJson() {
        try {
            // Every field starts empty or 0, as a template for the caller.
            JSONObject novel = new JSONObject().put("query", "").put("adbanner_num", 0).put("gid", "")
                    .put("author", "").put("fromaction", "");
            return new JSONObject().put("novel", novel).toString();
        } catch (JSONException e) {
            return "{\"novel\":{}}";
        }
    }

    /** An ad request for the id (the book for the ad list, the ad place for reward ads): {"id": id}. */
    public static String buildAdRequestJson(String id) {
        try {
            // With a null id, org.json's put removes the key, so the result is {}.
            return new JSONObject().put("id", id).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
