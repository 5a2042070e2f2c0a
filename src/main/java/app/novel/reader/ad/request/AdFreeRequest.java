/*
 * A fixed request with empty JSON data that is its own parser and its own callback. One object
 * sends the query, reads the flag and picks which lambda to run.
 */
package app.novel.reader.ad.request;

import app.core.net.AdLoadCallback;
import app.core.net.ResponseData;
import app.core.net.ResponseInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The reader's ad-free state, the novel server's action "adfree": whether reading without ads has
 * been bought ({"bought": true}). Bought runs onBought, anything else (not bought, a failed request)
 * onNotBought.
 */
public class AdFreeRequest extends AdJsonRequest<Boolean> implements AdLoadCallback<Boolean> {
    public final Function0<Unit> onBought;
    public final Function0<Unit> onNotBought;

    public AdFreeRequest(Function0<Unit> onBought, Function0<Unit> onNotBought) {
        super("adfree", 0, "{}");
        this.onBought = onBought;
        this.onNotBought = onNotBought;
        // Registering itself as the callback is what routes the answer to onSuccess and onError
        // below.
        callback = this;
    }

    @Override
    public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
        // A missing JSON body or a missing bought key yields false, which counts as not bought.
        return responseData.json != null && responseData.json.optBoolean("bought");
    }

    @Override
    public void onSuccess(Boolean bought) {
        if (bought) {
            onBought.invoke();
        } else {
            onNotBought.invoke();
        }
    }

    @Override
    public void onError() {
        // A failed request is treated the same as not bought, so exactly one lambda runs on either
        // path.
        onNotBought.invoke();
    }
}
