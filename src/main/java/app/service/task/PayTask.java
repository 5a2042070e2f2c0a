/*
 * Adds its keys after OrderTask's gid and cid, and reuses OrderTask.parse for the answer and the
 * caching.
 */
package app.service.task;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content server's action "pay": buys the chapter (buy type "chapter", scope "one") or the whole
 * book ("all") from the balance; data also carries where the purchase comes from and the auto-buy
 * choice.
 */
public class PayTask extends OrderTask {
    public final String from;
    public final String buyType;
    public final String scope;
    public final int autoBuy;

    public PayTask(long gid, String cid, String from, String buyType, String scope, int autoBuy) {
        super("pay", gid, cid);
        this.from = from;
        this.buyType = buyType;
        this.scope = scope;
        this.autoBuy = autoBuy;
    }

    @Override
    public void putData(JSONObject data) throws JSONException {
        super.putData(data);
        // The scope is sent under the key "chapter", not "scope", and buyType goes under
        // "buy_type".
        data.put("from", from).put("buy_type", buyType).put("chapter", scope).put("autobuy", autoBuy);
    }
}
