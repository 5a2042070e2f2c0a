/*
 * Extends OrderTask's body and reuses its parse, so an order made here is cached under gid_cid
 * like any other purchase.
 */
package app.service.task;

import org.json.JSONException;
import org.json.JSONObject;

/** The action "buychapter": buys count paid chapters from cid on, from the balance. */
public class BuyChapterTask extends OrderTask {
    public final String from;
    public final String type;
    public final int count;
    public final int autoBuy;

    public BuyChapterTask(long gid, String cid, String from, String type, int count, int autoBuy) {
        super("buychapter", gid, cid);
        this.from = from;
        this.type = type;
        this.count = count;
        this.autoBuy = autoBuy;
    }

    @Override
    public void putData(JSONObject data) throws JSONException {
        // The gid and cid are written first; the fields here are added to them.
        super.putData(data);
        data.put("from", from).put("type", type).put("count", count).put("autobuy", autoBuy);
    }
}
