/*
 * A Runnable that hands control to its finish callback when run; it also keeps the bridge factory
 * it was built with as a field.
 */
package internal.core.novel.hybrid.bridge;

import app.ui.browser.BridgeFactory;

/** The last step of closing a light browser page, which its container runs when it is done. */
public class FinishAction implements Runnable {

    public final BridgeFactory factory;
    public final FinishCallback callback;

    public FinishAction(BridgeFactory factory, FinishCallback callback) {
        this.factory = factory;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The callback is not checked for null, so it must be non-null before run is called.
        callback.onFinish();
    }
}
