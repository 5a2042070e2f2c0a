/*
 * A Kotlin one-argument function over a String that keeps neither constructor argument, ignores
 * its input and returns Unit.
 */
package app.novel.pay.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BuyRequestErrorHandler implements Function1<String, Unit> {
    public BuyRequestErrorHandler(PayManager manager, PayManager.PayCallback callback) {
    }

    @Override
    public Unit invoke(String str) {
        return Unit.INSTANCE;
    }
}
