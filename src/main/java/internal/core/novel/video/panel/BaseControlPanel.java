/*
 * Holds a panel's callback and an attached flag that starts true and is cleared only by detach.
 */
package internal.core.novel.video.panel;

/** A player's control panel: its callback to the player, and whether it is on the player. */
public class BaseControlPanel {
    public ControlPanelCallback callback;
    public boolean attached = true;

    public void detach() {
        attached = false;
    }
}
