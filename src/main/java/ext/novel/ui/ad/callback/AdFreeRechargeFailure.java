/*
 * Invoking it passes false to the stored result function and returns Unit, so it can stand
 * wherever a Kotlin () -> Unit is expected.
 */
package ext.novel.ui.ad.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The ad-free purchase was refused: the caller is told false. */
public final class AdFreeRechargeFailure implements Function0<Unit> {
    public final Function1<? super Boolean, Unit> onResult;

    public AdFreeRechargeFailure(Function1<? super Boolean, Unit> onResult) {
        this.onResult = onResult;
    }

    @Override
    public Unit invoke() {
        onResult.invoke(false);
        return Unit.INSTANCE;
    }
}
