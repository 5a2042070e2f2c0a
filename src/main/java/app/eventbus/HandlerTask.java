/*
 * Abstract Handler bound to a given looper; EventBus posts mode-1 deliveries through it.
 */
package app.eventbus;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerTask extends Handler {
    public HandlerTask(Looper looper) {
        super(looper);
    }
}
