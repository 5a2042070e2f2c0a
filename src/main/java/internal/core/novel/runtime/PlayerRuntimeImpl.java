/*
 * Guards the video runtime's one-time setup with a flag.
 */
package internal.core.novel.runtime;

import internal.core.novel.video.VideoRuntime;
import app.runtime.AppRuntime;

/** Sets up the video runtime (its application context) once. */
public class PlayerRuntimeImpl {
    public boolean initialized;

    /**
     * Synchronized together with the flag, so concurrent callers run VideoRuntime.init at most
     * once and later calls return at once.
     */
    public synchronized void initialize() {
        if (!initialized) {
            VideoRuntime.init(AppRuntime.getAppContext());
            initialized = true;
        }
    }
}
