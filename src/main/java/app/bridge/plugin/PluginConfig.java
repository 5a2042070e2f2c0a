package app.bridge.plugin;

/** The page container that a web view's JS plug-ins belong to. */
public interface PluginConfig {
}
