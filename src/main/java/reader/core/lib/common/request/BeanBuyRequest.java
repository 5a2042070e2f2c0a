/*
 * Sends the bean-buy action with one amount in its data and turns the JSON answer into a
 * BuyResult, which carries the balance and the packages.
 */
package reader.core.lib.common.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.net.JsonRequest;
import app.core.net.ResponseData;
import app.core.net.ResponseInfo;
import reader.core.lib.common.model.BuyResult;

/**
 * The content server's action "beanbuy": the charge packages on sale and the balance, answered as a
 * BuyResult; data {"amount"} tells what the charge is for (chapters, beans or a charge id, as its
 * caller counts).
 */
public class BeanBuyRequest extends JsonRequest {
    public final int amount;

    public BeanBuyRequest(int amount) {
        super("beanbuy");
        this.amount = amount;
    }

    @Override
    public void putData(JSONObject data) throws JSONException {
        data.put("amount", amount);
    }

    @Override
    public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
        // An answer without JSON parses to null, so callers must handle a null result as well as a
        // BuyResult.
        return responseData.json == null ? null : BuyResult.fromJson(responseData.json);
    }
}
