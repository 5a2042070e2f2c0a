package novel.sdk.core.reader.manager;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

import novel.sdk.core.view.lifecycle.ReaderLifecycleListener;

/** Who hears the running reader's lifecycle (ad views while they are on screen); the reader hands its resume, pause and stop to them. */
public final class ReaderLifecycleRegistry {
    private static final ReaderLifecycleRegistry INSTANCE = new ReaderLifecycleRegistry();

    public final CopyOnWriteArrayList<ReaderLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public static ReaderLifecycleRegistry getInstance() {
        return INSTANCE;
    }

    public void onResume(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            listener.onResume(context);
        }
    }

    public void onPause(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            listener.onPause(context);
        }
    }

    public void onStop(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            listener.onStop(context);
        }
    }
}
