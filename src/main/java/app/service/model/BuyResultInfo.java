/*
 * fromJson fills four fields with optString, so a missing key yields an empty string and never
 * null; cacheKey is left null here and is set only by OrderTask.parse.
 */
package app.service.model;

import org.json.JSONObject;

/**
 * The answer of a purchase (actions "pay", "buychapter", "buybook"): status "1" when an order was
 * made (its id and signature, to confirm), else refused with the server's message ("2": the balance
 * does not cover the price); cacheKey is where PayInfoCache keeps the order until it is confirmed.
 */
public class BuyResultInfo {
    public String status;
    public String orderId;
    public String orderSign;
    public String msg;
    public String cacheKey;

    public static BuyResultInfo fromJson(JSONObject json) {
        BuyResultInfo info = new BuyResultInfo();
        // json must be non-null; OrderTask checks this before calling.
        info.status = json.optString("status");
        info.orderId = json.optString("order_id");
        info.orderSign = json.optString("order_sign");
        info.msg = json.optString("msg");
        return info;
    }
}
