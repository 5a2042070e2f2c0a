/*
 * Generic event sink: an event name, plus untyped data whose type depends on that name.
 */
package novel.core.lib.common.event;

/** Takes the app's common events by name (such as "night_mode_changed", with the new mode). */
public interface CommonEventListener {
    void onEvent(String event, Object data);
}
