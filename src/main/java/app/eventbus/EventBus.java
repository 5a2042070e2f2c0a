/*
 * Routes posted events to the subscriptions registered for the event's class, and picks the
 * delivery thread from each subscription's integer mode. subscribe builds a Subscription, and
 * addSubscription records it in two maps: event class to subscriptions, and subscriber to event
 * classes. removeSubscriber walks the second map to purge the first. post first drains
 * pendingQueues through flushPending, which registers queued subscriptions, and cancels any queued
 * dispatch message; then it dispatches. The constructor starts a HandlerThread whose
 * DispatchHandler also runs flushPending on dispatchWhat messages, so both map updates and
 * deliveries can come from several threads.
 */
package app.eventbus;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import c.c.j.k.d.CleanupTaskFactory;
import c.c.j.k.d.HandlerTaskProvider;
import c.c.j.k.d.MainThreadTaskFactory;
import c.c.j.k.d.SubscriberConfig;

import novel.core.lib.action.EventAction;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class EventBus {
    /**
     * Message code that DispatchHandler reacts to and that post removes from the queue before it
     * flushes.
     */
    public final int dispatchWhat = 0x1;

    /**
     * Keyed by event Class. The lists are copy-on-write, so a dispatch loop iterates a snapshot
     * while subscriptions are added or removed on other threads.
     */
    public ConcurrentHashMap<Object, CopyOnWriteArrayList<Subscription>> subscriptionsByType;
    /**
     * Reverse index from subscriber to its event classes, so removeSubscriber only visits the
     * lists that subscriber can appear in.
     */
    public ConcurrentHashMap<Object, CopyOnWriteArrayList<Object>> typesBySubscriber;
    /**
     * Resolved on the first getValue in runHandlerTask; that task's post carries mode-1
     * deliveries.
     */
    public final kotlin.Lazy handlerTaskLazy;
    public final kotlin.Lazy mainThreadTaskLazy;
    public final kotlin.Lazy cleanupTaskLazy;
    /**
     * Subscriptions waiting to be registered. flushPending moves each queue's contents into the
     * maps, then drops the emptied entry.
     */
    public final ConcurrentHashMap<Object, ConcurrentLinkedQueue<Subscription>> pendingQueues;
    /**
     * DispatchHandler on the "BdEventBusCore" thread; mode-2 deliveries from the main thread are
     * posted here and run one after another on that single thread.
     */
    public Handler handler;

    public final void dispatchToSubscribers(Object event) {
        // The lookup uses the exact runtime class, so a subscription for a superclass or an
        // interface of the event receives nothing. A null or empty list returns without work.
        CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByType.get(event.getClass());
        if (subscriptions == null || subscriptions.isEmpty()) {
            return;
        }

        for (Iterator<Subscription> iterator = subscriptions.iterator(); iterator.hasNext(); ) {
            Subscription subscription = iterator.next();
            // Modes 0, and 1 on the main thread, and 2 off it, fall through to the direct call
            // below; 1 off the main thread, 2 on it and 3 are handed to another thread; any other
            // value skips that subscription.
            switch (subscription.threadMode) {
                case 0: {
                    break;
                }
                case 1: {
                    // Mode 1 off the main thread is delivered on the main thread.
                    if (!(Looper.getMainLooper().getThread() == Thread.currentThread())) {
                        Intrinsics.checkNotNullExpressionValue(subscription, "subscription");
                        runHandlerTask(subscription, event);
                        continue;
                    }
                    break;
                }
                case 2: {
                    // Mode 2 posted from the main thread is delivered on the bus's own thread;
                    // from any other thread it dispatches directly.
                    if ((Looper.getMainLooper().getThread() == Thread.currentThread())) {
                        Intrinsics.checkNotNullExpressionValue(subscription, "subscription");
                        runMainThreadTask(subscription, event);
                        continue;
                    }
                    break;
                }
                case 3: {
                    // Mode 3 is always delivered on a thread of its own.
                    Intrinsics.checkNotNullExpressionValue(subscription, "subscription");
                    runCleanupTask(subscription, event);
                    continue;
                }
                default: {
                    // 未知的线程模式不分发
                    continue;
                }
            }
            // A direct call runs synchronously on the posting thread. An exception from the action
            // propagates out of post and skips the remaining subscriptions.
            subscription.action.call(event);
        }
    }

    /**
     * An unknown subscriber leaves both maps unchanged. Being synchronized serialises removals
     * with each other only.
     */
    public final synchronized void removeSubscriber(Object subscriber) {
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");

        // 遍历订阅表
        CopyOnWriteArrayList<Object> subscribedEvents = typesBySubscriber.get(subscriber);
        if (subscribedEvents != null) {
            for (Iterator<Object> iterator = subscribedEvents.iterator(); iterator.hasNext(); ) {
                Object subscribedEventClass = iterator.next();

                // 从缓存中移除
                CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByType.get(subscribedEventClass);
                if (subscriptions != null) {
                    for (Iterator<Subscription> subscriptionIterator = subscriptions.iterator(); subscriptionIterator.hasNext(); ) {
                        Subscription subscription = subscriptionIterator.next();
                        // Matches on subscriber alone, so every subscription of this subscriber in
                        // this type's list goes. Because of the duplicate check in
                        // addSubscription, that is at most one.
                        if (Intrinsics.areEqual(subscription.subscriber, subscriber)) {
                            // Removing while iterating is allowed here: the copy-on-write iterator
                            // walks the snapshot taken when the loop started.
                            subscriptions.remove(subscription);
                        }
                    }
                }
            }

            // 从总订阅列表移除
            typesBySubscriber.remove(subscriber);
        }
    }

    public EventBus() {
        this.subscriptionsByType = new ConcurrentHashMap<>();
        this.typesBySubscriber = new ConcurrentHashMap<>();
        kotlin.LazyKt.lazy(SubscriberConfig.INSTANCE);
        this.handlerTaskLazy = kotlin.LazyKt.lazy(HandlerTaskProvider.INSTANCE);
        this.mainThreadTaskLazy = kotlin.LazyKt.lazy(new MainThreadTaskFactory(this));
        this.cleanupTaskLazy = kotlin.LazyKt.lazy(new CleanupTaskFactory(this));
        this.pendingQueues = new ConcurrentHashMap<Object, ConcurrentLinkedQueue<Subscription>>();
        // start must come before getLooper: on a thread that is not started, getLooper returns
        // null, and once started it waits until the looper exists.
        HandlerThread thread = new HandlerThread("BdEventBusCore");
        thread.start();
        this.handler = new DispatchHandler(this, thread, thread.getLooper());
    }

    public final void runHandlerTask(Subscription subscription, Object event) {
        HandlerTask handlerTask = (HandlerTask) handlerTaskLazy.getValue();
        // Asynchronous: post returns before the action runs, and the lambda keeps the event alive
        // until then.
        handlerTask.post(() -> subscription.action.call(event));
    }

    public final void runMainThreadTask(Subscription subscription, Object event) {
        MainThreadTask mainThreadTask = (MainThreadTask) mainThreadTaskLazy.getValue();
        handler.post(() -> subscription.action.call(event));
    }

    public final void runCleanupTask(Subscription subscription, Object event) {
        CleanupTask cleanupTask = (CleanupTask) cleanupTaskLazy.getValue();
        // Each delivery gets a fresh thread, so mode-3 deliveries have no ordering among
        // themselves or relative to the posting thread.
        new Thread(() -> subscription.action.call(event), "BdEventBusAsync").start();
    }

    public final void post(Object event) {
        // A null event throws NullPointerException here, before any flush or delivery.
        Intrinsics.checkNotNullParameter(event, "event");

        // Draining the queues first registers waiting subscriptions, so they also receive this
        // event. Removing the queued message stops the bus thread from flushing the same queues
        // again.
        if (pendingQueues.size() > 0) {
            // 取消已排队的处理消息
            handler.removeMessages(dispatchWhat);

            // 此处主动处理缓存中的事件
            flushPending();
        }

        dispatchToSubscribers(event);
    }

    public final void addSubscription(Subscription subscription) {
        // 添加订阅
        // 添加到订阅列表
        CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByType.get(subscription.eventType);
        if (subscriptions != null) {
            // Duplicates follow Subscription.equals, that is subscriber plus event class.
            // Subscribing the same subscriber to the same class again keeps the first mode and
            // action and ignores the new ones.
            if (!subscriptions.contains(subscription)) {
                subscriptions.add(subscription);
            }
        } else {
            subscriptions = new CopyOnWriteArrayList<Subscription>();
            subscriptions.add(subscription);
            subscriptionsByType.put(subscription.eventType, subscriptions);
        }

        // 添加到观察者列表
        CopyOnWriteArrayList<Object> types = typesBySubscriber.get(subscription.subscriber);
        if (types != null) {
            if (!types.contains(subscription.eventType)) {
                types.add(subscription.eventType);
            }
        } else {
            types = new CopyOnWriteArrayList<Object>();
            types.add(subscription.eventType);
            typesBySubscriber.put(subscription.subscriber, types);
        }
    }

    /**
     * threadMode is not checked: a value outside 0 to 3 is stored, and dispatchToSubscribers then
     * skips that subscription on every event.
     */
    public final void subscribe(Object subscriber, Class<?> eventType, int threadMode, EventAction<Object> action) {
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(action, "action");

        Subscription subscription = new Subscription(subscriber, eventType, threadMode, action);
        addSubscription(subscription);
    }

    /**
     * Each queue is drained head by head: peek, register, remove. When it is empty or null, its
     * entry is dropped. An exception on one entry is swallowed, and the loop goes on to the next
     * entry.
     */
    public final void flushPending() {
        if (pendingQueues.size() > 0) {
            Iterator<Map.Entry<Object, ConcurrentLinkedQueue<Subscription>>> iterator = pendingQueues.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Object, ConcurrentLinkedQueue<Subscription>> entry = iterator.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                try {
                    ConcurrentLinkedQueue<Subscription> subscriptions = (ConcurrentLinkedQueue<Subscription>) value;
                    while (true) {
                        if (subscriptions != null) {
                            if (!subscriptions.isEmpty()) {
                                Subscription subscription = subscriptions.peek();
                                // peek can return null when another thread emptied the queue after
                                // the isEmpty check; the loop then re-checks isEmpty and ends.
                                if (subscription != null) {
                                    addSubscription(subscription);
                                    subscriptions.remove(subscription);
                                }
                                continue;
                            }
                        }
                        // The two-argument remove drops the entry only if it still maps to this
                        // same queue object, so a queue installed in the meantime survives.
                        pendingQueues.remove(key, value);
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
