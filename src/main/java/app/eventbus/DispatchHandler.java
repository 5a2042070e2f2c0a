/*
 * A Handler on the bus's background looper. When a message's what equals the bus's dispatchWhat,
 * it runs flushPending on that thread, so pending subscriptions get registered there. Any other
 * message is ignored.
 */
package app.eventbus;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

// 处理缓存中未处理的事件
public final class DispatchHandler extends Handler {
    public final EventBus bus;

    public DispatchHandler(EventBus bus, HandlerThread thread, Looper looper) {
        super(looper);
        this.bus = bus;
    }

    @Override
    public void handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (msg.what == bus.dispatchWhat) {
            bus.flushPending();
        }
    }
}
