package app.bridge.plugin;

/** Where a JS plug-in session sends its events: the page container. */
public interface PluginEvent {
}
