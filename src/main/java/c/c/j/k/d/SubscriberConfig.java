/*
 * A shared, stateless Function0 whose invoke does nothing but return Kotlin's Unit, so the single
 * INSTANCE serves every caller.
 */
package c.c.j.k.d;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer the EventBus constructor creates and never reads; it has nothing to set up.
 */
public final class SubscriberConfig implements Function0<Unit> {
    public static final SubscriberConfig INSTANCE = new SubscriberConfig();

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
