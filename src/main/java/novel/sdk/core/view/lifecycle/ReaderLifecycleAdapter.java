/*
 * Abstract yet with nothing abstract, so a subclass needs no overrides, and anything it leaves out
 * is a no-op.
 */
package novel.sdk.core.view.lifecycle;

import android.content.Context;

/** A ReaderLifecycleListener that does nothing on each event; listeners override what they hear. */
public abstract class ReaderLifecycleAdapter implements ReaderLifecycleListener {
    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onStop(Context context) {
    }
}
