package novel.core.lib.action;

/**
 * Action called with each event delivered to a subscriber.
 */
public interface EventAction<T> {
    void call(T t);
}
