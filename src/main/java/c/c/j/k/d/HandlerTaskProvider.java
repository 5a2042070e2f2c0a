package c.c.j.k.d;

import android.os.Looper;

import app.eventbus.HandlerTask;

import kotlin.jvm.functions.Function0;

/**
 * Lazily makes the EventBus handler task (thread mode 1): a handler on the main looper.
 */
public final class HandlerTaskProvider implements Function0<HandlerTask> {
    public static final HandlerTaskProvider INSTANCE = new HandlerTaskProvider();

    @Override
    public HandlerTask invoke() {
        return new HandlerTask(Looper.getMainLooper()) {
        };
    }
}
