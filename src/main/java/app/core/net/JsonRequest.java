/*
 * Sends its data as one JSON parameter and makes itself the parser, handing back the answer's
 * "data" object. A subclass only names the action and fills putData.
 */
package app.core.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import novel.core.lib.net.parser.ResponseParser;

/** A BuyRequest whose parameter is one JSON object, "data", and whose result is the answer's data. */
public abstract class JsonRequest extends BuyRequest<JSONObject> implements ResponseParser<JSONObject> {

    public JsonRequest(String actionName) {
        // The action code is always 0 for these requests.
        super(actionName, 0);
    }

    /** Fills the request's data. */
    public abstract void putData(JSONObject data) throws JSONException;

    @Override
    public List<RequestParam<?>> getRequestParams() {
        JSONObject data = new JSONObject();
        try {
            // A JSONException is only printed, so the request still goes out with whatever putData
            // filled before failing.
            putData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<RequestParam<?>> params = new ArrayList<>();
        // The whole object is sent as its text under the single name "data".
        params.add(new RequestParam<>("data", data.toString()));
        return params;
    }

    @Override
    public ResponseParser<JSONObject> getParser() {
        return this;
    }

    /** The answer's data; an answer without data is still an answer. */
    @Override
    public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
        // Never null: a missing "data" becomes an empty object, so the callback gets onSuccess
        // rather than onFail.
        return responseData.json != null ? responseData.json : new JSONObject();
    }
}
