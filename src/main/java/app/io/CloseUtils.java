/*
 * Lets callers close a resource in one call, with a null resource and an IOException both
 * swallowed.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;

/** Closes what may be null, ignoring the error of a failed close. */
public final class CloseUtils {
    private CloseUtils() {
    }

    public static void closeSafely(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is caught; a runtime exception from close still propagates.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
