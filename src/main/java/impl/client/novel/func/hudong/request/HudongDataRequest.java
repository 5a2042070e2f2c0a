/*
 * Builds the hudong request body from the chapter id, its key and one JSON object per paragraph
 * range.
 */
package impl.client.novel.func.hudong.request;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.core.net.JsonRequest;
import impl.client.novel.func.hudong.data.model.ParagraphRange;

/** Asks the content server (action "hudong") for the interactions of a chapter's paragraphs. */
public class HudongDataRequest extends JsonRequest {
    public final String cidKey;
    public final String cid;
    public final List<ParagraphRange> ranges;

    public HudongDataRequest(String cidKey, String cid, List<ParagraphRange> ranges) {
        super("hudong");
        this.cidKey = cidKey;
        this.cid = cid;
        this.ranges = ranges;
    }

    @Override
    public void putData(JSONObject data) throws JSONException {
        data.put("cid", cid);
        data.put("key", cidKey);
        JSONArray list = new JSONArray();
        for (ParagraphRange range : ranges) {
            // Each range becomes index, si and ei, in list order. For example, a range with index
            // 2 from 10 to 85 gives {"index":2,"si":10,"ei":85}. An empty list sends an empty
            // array, and a null list throws NullPointerException.
            list.put(new JSONObject().put("index", range.index).put("si", range.start).put("ei", range.end));
        }
        data.put("array", list);
    }
}
