package novel.core.lib.common.listener;

import novel.core.lib.action.EventAction;

/**
 * Adds no members; it only fixes the event type parameter of EventAction.
 */
public interface TypedListener<T> extends EventAction<T> {

}
