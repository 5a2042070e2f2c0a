/*
 * Forwards each received broadcast to the refresh observers of a RefreshSubject that it holds only
 * weakly, so the subject can still be garbage-collected. Once the subject is gone, the next
 * broadcast makes the receiver unregister itself from the delivering context.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lib.refresh.RefreshSubject;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 刷新的广播receiver,observer模式
 */

public class RefreshReceiver extends BroadcastReceiver {
    public WeakReference<RefreshSubject> ownerRef;

    public RefreshReceiver(RefreshSubject observer) {
        this.ownerRef = new WeakReference<>(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ownerRef == null) {
            return;
        }
        RefreshSubject owner = ownerRef.get();
        /* 如果owner已经不存在了,则反注册自己 */
        if (owner == null && context != null) {
            context.unregisterReceiver(this);
            return;
        }
        /* 通知owner的所有observer */
        if (owner != null) {
            List<RefreshSubject.RefreshObserver> observers = owner.getObservers();
            if (observers != null) {
                // Null entries in the observer list are skipped, and each remaining observer is
                // notified in list order.
                for (RefreshSubject.RefreshObserver observer : observers) {
                    if (observer != null) {
                        observer.onRefresh();
                    }
                }
            }
        }
    }
}
