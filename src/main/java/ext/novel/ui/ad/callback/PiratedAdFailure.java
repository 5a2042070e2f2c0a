/*
 * The failure path for the pirated-site banner request: it calls onError first, then records the
 * adfail step, then ends the trace when a token exists.
 */
package ext.novel.ui.ad.callback;

import app.novel.reader.ad.AdUtils;
import app.novel.reader.sdk.trace.AdRequestToken;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The pirated-site banners' request failed: onError runs and the trace ends. */
public final class PiratedAdFailure implements Function0<Unit> {
    public final Function0<Unit> onError;
    public final AdRequestToken token;

    public PiratedAdFailure(Function0<Unit> onError, AdRequestToken token) {
        this.onError = onError;
        this.token = token;
    }

    @Override
    public Unit invoke() {
        onError.invoke();
        AdUtils.markPiratedStep("adfail");
        // With a null token there is no trace to finish, so the call is skipped.
        if (token != null) {
            AdUtils.finishTrace(token);
        }
        return Unit.INSTANCE;
    }
}
