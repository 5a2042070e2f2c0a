/*
 * Static helpers built around one Handler bound to the main looper, which is created when the
 * class loads.
 */
package gen.android.base.util;

import android.os.Handler;
import android.os.Looper;
import java.io.Closeable;
import java.io.IOException;

/** Small Android helpers: closing a cursor quietly and running later on the main thread. */
public final class AndroidUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AndroidUtils() {
    }

    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException | RuntimeException e) {
                // already closed or unusable: nothing to release
            }
        }
    }

    public static void postOnUiDelayed(Runnable task, long delayMillis) {
        // The task runs on the main thread after at least delayMillis, and nothing here cancels
        // it.
        MAIN.postDelayed(task, delayMillis);
    }
}
