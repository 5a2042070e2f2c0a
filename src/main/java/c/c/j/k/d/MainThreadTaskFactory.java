/*
 * Same shape as CleanupTaskFactory but for MainThreadTask: each invoke wraps the captured bus in a
 * new task whose run calls flushPending, and nothing happens until that task runs.
 */
package c.c.j.k.d;

import app.eventbus.EventBus;
import app.eventbus.MainThreadTask;

import kotlin.jvm.functions.Function0;

/**
 * Lazily makes the EventBus MainThreadTask (thread mode 2), which registers the bus's pending
 * subscriptions when run.
 */
public final class MainThreadTaskFactory implements Function0<MainThreadTask> {
    public final EventBus bus;

    public MainThreadTaskFactory(EventBus bus) {
        this.bus = bus;
    }

    @Override
    public MainThreadTask invoke() {
        return new MainThreadTask() {
            @Override
            public void run() {
                bus.flushPending();
            }
        };
    }
}
