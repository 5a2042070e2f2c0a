/*
 * Callback of a subscriber: call receives each event of type T.
 */
package novel.core.lib.action;

/** What a subscriber of the SDK's event bus does with an event. */
public interface EventAction<T> {

    void call(T event);
}
