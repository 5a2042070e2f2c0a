/*
 * The interface only exposes the observer list; adding and removing observers is left to the
 * implementer.
 */
package lib.refresh;

import java.util.List;

/**
 * Owner of refresh observers; a RefreshReceiver tells each of them when a refresh broadcast comes.
 */
public interface RefreshSubject {
    List<RefreshObserver> getObservers();

    interface RefreshObserver {
        void onRefresh();
    }
}
