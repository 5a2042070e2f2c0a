/*
 * Event action whose call casts its argument to EventData and then always throws
 * NullPointerException through throw null; the host is ignored.
 */
package novel.core.lib.common.listener;

import novel.core.lib.action.EventAction;
import novel.core.lib.data.EventData;
import novel.core.lib.feature.module.ui.panel.host.ListenerHost;

public final class AbortingListener implements EventAction {

    public AbortingListener(ListenerHost host) {
    }

    @Override
    public void call(Object t) {
        EventData data = (EventData) t;
        throw null;
    }
}
