/*
 * Builds the hypertextword request body from the gid and version given at construction, both sent
 * as strings.
 */
package impl.client.novel.func.hudong.request;

import org.json.JSONException;
import org.json.JSONObject;
import app.core.net.JsonRequest;

/**
 * Asks the content server (action "hypertextword") for a book's hypertext word list, relative to
 * the list version the app has.
 */
public class HypertextWordRequest extends JsonRequest {
    public final String gid;
    public final String version;

    public HypertextWordRequest(String gid, String version) {
        super("hypertextword");
        this.gid = gid;
        this.version = version;
    }

    @Override
    public void putData(JSONObject data) throws JSONException {
        data.put("gid", gid);
        // JSONObject.put with a null value removes the key, so a null version is left out of the
        // body.
        data.put("version", version);
    }
}
