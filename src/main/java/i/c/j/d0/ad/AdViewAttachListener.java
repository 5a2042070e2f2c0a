/*
 * Keeps a reader lifecycle listener in the global registry only while the ad view is attached to a
 * window. The listener is added on attach and removed on detach, so resume, pause and stop reach
 * the ad's players only while the view is attached.
 */
package i.c.j.d0.ad;

import android.view.View;

import novel.sdk.core.reader.manager.ReaderLifecycleRegistry;
import novel.sdk.core.view.lifecycle.ReaderLifecycleListener;

public class AdViewAttachListener implements View.OnAttachStateChangeListener {
    public final ReaderLifecycleListener attachCallback;

    /**
     * The InnerAdView argument is not kept; only the listener is stored.
     */
    public AdViewAttachListener(InnerAdView innerAdView, ReaderLifecycleListener listener) {
        this.attachCallback = listener;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        ReaderLifecycleRegistry.getInstance().listeners.add(this.attachCallback);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        ReaderLifecycleRegistry.getInstance().listeners.remove(this.attachCallback);
    }
}
