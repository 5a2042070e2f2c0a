/*
 * Invoking it passes false to the stored result function and returns Unit; it takes the same shape
 * as the other result callbacks here.
 */
package ext.novel.ui.ad.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The ad-free state is not bought (or could not be told): the caller is told false. */
public final class AdFreeStatusFailure implements Function0<Unit> {
    public final Function1<? super Boolean, Unit> onResult;

    public AdFreeStatusFailure(Function1<? super Boolean, Unit> onResult) {
        this.onResult = onResult;
    }

    @Override
    public Unit invoke() {
        onResult.invoke(false);
        return Unit.INSTANCE;
    }
}
