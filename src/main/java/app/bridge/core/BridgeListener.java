package app.bridge.core;

/** Hears a JS plug-in session of a web view. */
public interface BridgeListener {
}
