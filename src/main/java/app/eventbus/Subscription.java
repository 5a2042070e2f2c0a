/*
 * Holds one registration: a subscriber, an event class, a delivery mode and a callback. The
 * constructor rejects null for the three references. equals and hashCode let EventBus's contains
 * checks treat two registrations of the same subscriber for the same event class as one, whatever
 * their mode or action. eventType, threadMode and action stay mutable after construction.
 */
package app.eventbus;

import novel.core.lib.action.EventAction;

import kotlin.jvm.internal.Intrinsics;

public final class Subscription {
    public final Object subscriber;
    public Class<?> eventType;
    public int threadMode;
    public EventAction<Object> action;

    public Subscription(Object subscriber, Class<?> eventType, int threadMode, EventAction<Object> action) {
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(action, "action");
        this.subscriber = subscriber;
        this.eventType = eventType;
        this.threadMode = threadMode;
        this.action = action;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            // Compares subscriber and eventType, so equality depends only on subscriber and
            // type, mode and action play no part.
            if (Intrinsics.areEqual(this.subscriber, otherSubscription.subscriber) && Intrinsics.areEqual(eventType, otherSubscription.eventType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // eventType.getClass() is java.lang.Class for every instance, so the second term is the
        // same constant each time and the hash varies only with the subscriber; it still stays
        // consistent with equals.
        return subscriber.hashCode() + this.eventType.getClass().hashCode();
    }
}
