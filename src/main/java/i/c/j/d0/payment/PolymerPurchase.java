/*
 * Checks a purchase request, builds its JSON body and posts it to "polymercashierpurchase". The
 * reply is parsed into a PurchaseResult for onSuccess, and failures reach onError through an
 * adapter. A null or blank product id or description calls onError at once and sends nothing. Any
 * throwable raised here, including the checked JSONException, is rethrown unchanged.
 */
package i.c.j.d0.payment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import novel.sdk.core.reader.net.NetRequest;
import story.lib.core.net.callback.ErrorCallbackAdapter;

import org.json.JSONObject;

public final class PolymerPurchase {

    public static final PolymerPurchase instance = new PolymerPurchase();

    public final void purchase(
            String productId,
            String desc,
            float price,
            String appCode,
            Function1<? super PurchaseResult, Unit> onSuccess,
            Function0<Unit> onError
    ) {
        try {
            // A description of only spaces is blank under StringsKt.isBlank, so it is rejected
            // like an empty one.
            if ((productId == null || StringsKt.isBlank(productId)) || (desc == null || StringsKt.isBlank(desc))) {
                onError.invoke();
                return;
            }

            JSONObject json = new JSONObject();
            json.put("product_id", productId);
            json.put("desc", desc);
            // A NaN or infinite price makes JSONObject.put throw a JSONException, which reaches
            // the catch below.
            json.put("price", Float.valueOf(price));
            json.put("json_format", 1);
            // A null app code is left out of the body rather than sent as null.
            if (appCode != null) {
                json.put("app_code", appCode);
            }
            json.put("cashservice", "nuomipay");

            NetRequest.post(
                    "polymercashierpurchase",
                    1515,
                    json,
                    PurchaseResult.class,
                    onSuccess,
                    new ErrorCallbackAdapter(onError)
            );
        } catch (Throwable thrown) {
            // rethrow always throws itself, so this throw statement never runs and only marks the
            // path as ending.
            throw rethrow(thrown);
        }
    }

    // 不声明受检异常（JSONException）而原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // without being wrapped.
        throw (T) thrown;
    }
}
