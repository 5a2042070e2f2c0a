/*
 * Sends the order id and signature that a purchase answer returned, under the keys order_id and
 * order_sign. parse reads only status, so every other field of the answer is dropped.
 */
package app.service.task;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.net.JsonRequest;
import app.core.net.ResponseData;
import app.core.net.ResponseInfo;
import app.service.model.ConfirmBuyResultInfo;

/** The action "confirmbuy": pays an order the server made (its id and signature). */
public class ConfirmBuyTask extends JsonRequest {
    public final String orderId;
    public final String orderSign;

    public ConfirmBuyTask(String orderId, String orderSign) {
        super("confirmbuy");
        this.orderId = orderId;
        this.orderSign = orderSign;
    }

    @Override
    public void putData(JSONObject data) throws JSONException {
        data.put("order_id", orderId).put("order_sign", orderSign);
    }

    @Override
    public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
        // An answer without JSON gives null rather than an info with an empty status, so callers
        // can tell the two apart.
        if (responseData.json == null) {
            return null;
        }
        ConfirmBuyResultInfo info = new ConfirmBuyResultInfo();
        info.status = responseData.json.optString("status");
        return info;
    }
}
