/*
 * A stateless no-op. The private constructor leaves INSTANCE as the only object, and invoke just
 * returns Unit.
 */
package ext.novel.ui.ad.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** What the return from the ad-free purchase runs once its callback has run: nothing. */
public final class EmptyRechargeCallback implements Function0<Unit> {
    public static final EmptyRechargeCallback INSTANCE = new EmptyRechargeCallback();

    private EmptyRechargeCallback() {
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
