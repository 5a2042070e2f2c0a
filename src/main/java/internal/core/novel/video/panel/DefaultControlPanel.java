package internal.core.novel.video.panel;

/** The control panel a player gets when it makes none of its own. */
public class DefaultControlPanel extends BaseControlPanel {
}
