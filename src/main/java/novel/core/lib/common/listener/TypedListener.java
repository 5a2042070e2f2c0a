package novel.core.lib.common.listener;

import novel.core.lib.action.EventAction;

/**
 * An EventAction whose implementors handle the event in onEvent.
 */
public interface TypedListener<T> extends EventAction<T> {

    void onEvent(T event);

    @Override
    default void call(T event) {
        onEvent(event);
    }

}
