/*
 * The registry calls these with the reader's context; onResume also comes once on registration
 * while a reader is in front.
 */
package novel.sdk.core.view.lifecycle;

import android.content.Context;

/** Hears the running reader resume, pause and stop (ReaderLifecycleRegistry). */
public interface ReaderLifecycleListener {
    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);
}
