/*
 * Each invoke builds a new task bound to the captured bus, so nothing runs until the caller runs
 * that task.
 */
package c.c.j.k.d;

import app.eventbus.EventBus;
import app.eventbus.CleanupTask;

import kotlin.jvm.functions.Function0;

/**
 * Lazily makes the EventBus CleanupTask (thread mode 3), which registers the bus's pending
 * subscriptions when run.
 */
public final class CleanupTaskFactory implements Function0<CleanupTask> {
    public final EventBus bus;

    public CleanupTaskFactory(EventBus bus) {
        this.bus = bus;
    }

    @Override
    public CleanupTask invoke() {
        return new CleanupTask() {
            @Override
            public void run() {
                // Every task from one factory flushes the same bus.
                bus.flushPending();
            }
        };
    }
}
