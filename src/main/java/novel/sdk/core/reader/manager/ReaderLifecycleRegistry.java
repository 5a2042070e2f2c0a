/*
 * A singleton fan-out of the reader's resume, pause and stop events to registered listeners. It
 * remembers the reader that is in front, so a listener added later is caught up with one resume.
 */
package novel.sdk.core.reader.manager;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

import novel.sdk.core.view.lifecycle.ReaderLifecycleListener;

/**
 * Who hears the running reader's lifecycle (ad views while they are on screen); the reader hands its
 * resume, pause and stop to them. One that comes while the reader is in front hears its resume at once.
 */
public final class ReaderLifecycleRegistry {
    private static final ReaderLifecycleRegistry INSTANCE = new ReaderLifecycleRegistry();

    /** The reader in front; null while none is. */
    public volatile Context resumed;

    /**
     * Copy-on-write lets a listener add or remove listeners during a dispatch; the loop walks a
     * snapshot. Only add(E) replays the resume, while addAll and addIfAbsent do not.
     */
    public final CopyOnWriteArrayList<ReaderLifecycleListener> listeners = new CopyOnWriteArrayList<ReaderLifecycleListener>() {
        @Override
        public boolean add(ReaderLifecycleListener listener) {
            boolean added = super.add(listener);
            // The volatile field is read once, so a pause on another thread cannot turn it null
            // between the check and the call.
            Context reader = resumed;
            if (added && reader != null) {
                listener.onResume(reader);
            }
            return added;
        }
    };

    public static ReaderLifecycleRegistry getInstance() {
        return INSTANCE;
    }

    public void onResume(Context context) {
        // Set before the loop, so a listener added during dispatch hears resume once, from add;
        // the snapshot does not include it.
        resumed = context;
        for (ReaderLifecycleListener listener : listeners) {
            listener.onResume(context);
        }
    }

    public void onPause(Context context) {
        // Cleared first, so a listener added during the pause dispatch is not sent a resume.
        resumed = null;
        for (ReaderLifecycleListener listener : listeners) {
            listener.onPause(context);
        }
    }

    /**
     * Stop leaves the front reader as it is; only pause clears it.
     */
    public void onStop(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            listener.onStop(context);
        }
    }
}
