package internal.core.novel.video.panel;

/** What a control panel tells its player. */
public interface ControlPanelCallback {
}
