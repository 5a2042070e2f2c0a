/*
 * putData builds the request body from the constructor fields, and parse turns the answer into a
 * ChapterPreview, or null when the answer has no JSON.
 */
package app.service.task;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.lib.pay.model.ChapterPreview;
import app.core.net.JsonRequest;
import app.core.net.ResponseData;
import app.core.net.ResponseInfo;

/** The action "batchbuyinfo": the price of count chapters from a chapter on (ChapterPreview). */
public class BatchBuyInfoTask extends JsonRequest {
    public final long gid;
    public final String cid;
    public final String from;
    public final int autoBuy;
    public final int count;

    public BatchBuyInfoTask(long gid, String cid, String from, int autoBuy, int count) {
        super("batchbuyinfo");
        this.gid = gid;
        this.cid = cid;
        this.from = from;
        this.autoBuy = autoBuy;
        this.count = count;
    }

    @Override
    public void putData(JSONObject data) throws JSONException {
        // gid goes out as a decimal string while autobuy and count stay numbers, e.g.
        // {"gid":"42","cid":"7","autobuy":1,"count":10}; a null cid or from is left out, because
        // JSONObject.put removes the key for null.
        data.put("gid", String.valueOf(gid)).put("cid", cid).put("from", from).put("autobuy", autoBuy).put("count", count);
    }

    @Override
    public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
        return responseData.json == null ? null : ChapterPreview.fromJson(responseData.json);
    }
}
