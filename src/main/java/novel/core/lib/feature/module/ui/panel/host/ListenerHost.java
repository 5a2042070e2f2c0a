package novel.core.lib.feature.module.ui.panel.host;

/** The panel a listener of the SDK's event bus is made for. */
public interface ListenerHost {
}
