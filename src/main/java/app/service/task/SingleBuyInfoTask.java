/*
 * putData sends gid, cid, from and autobuy, and parse turns the answer into a MultiBuyInfo, or
 * null when the answer carries no JSON. Unlike OrderTask, it caches nothing.
 */
package app.service.task;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.lib.pay.model.MultiBuyInfo;
import app.core.net.JsonRequest;
import app.core.net.ResponseData;
import app.core.net.ResponseInfo;

/** The action "singlebuyinfo": the buy-more choices from a chapter on (MultiBuyInfo). */
public class SingleBuyInfoTask extends JsonRequest {
    public final long gid;
    public final String cid;
    public final String from;
    public final int autoBuy;

    public SingleBuyInfoTask(long gid, String cid, String from, int autoBuy) {
        super("singlebuyinfo");
        this.gid = gid;
        this.cid = cid;
        this.from = from;
        this.autoBuy = autoBuy;
    }

    @Override
    public void putData(JSONObject data) throws JSONException {
        // gid goes as a decimal string and autobuy as a number; a null cid or from drops that key
        // from the body.
        data.put("gid", String.valueOf(gid)).put("cid", cid).put("from", from).put("autobuy", autoBuy);
    }

    @Override
    public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
        return responseData.json == null ? null : MultiBuyInfo.fromJson(responseData.json);
    }
}
