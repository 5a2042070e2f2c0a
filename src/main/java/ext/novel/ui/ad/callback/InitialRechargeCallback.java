/*
 * A stateless no-op, so it can hold the callback's place before one is set; INSTANCE is the only
 * object, and invoke returns Unit.
 */
package ext.novel.ui.ad.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** What the return from the ad-free purchase runs before any purchase was asked for: nothing. */
public final class InitialRechargeCallback implements Function0<Unit> {
    public static final InitialRechargeCallback INSTANCE = new InitialRechargeCallback();

    private InitialRechargeCallback() {
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
