/*
 * Bridges provider change notices to a listener that can be set or cleared at any time.
 */
package app.common.feature.notification;

import android.database.ContentObserver;

/** Hears changes of the downloads provider's rows and hands them to its listener, on the changing thread. */
public class DownloadObserver extends ContentObserver {
    public interface ChangeListener {
        void onChange(boolean selfChange);
    }

    public ChangeListener listener;

    public DownloadObserver() {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        // The field is read once into a local, so a listener cleared between the check and the
        // call cannot cause a NullPointerException.
        ChangeListener changeListener = listener;
        if (changeListener != null) {
            changeListener.onChange(selfChange);
        }
    }
}
