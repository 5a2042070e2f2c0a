/*
 * Keeps the host as a ToolBarFullHost only when it is one; otherwise progress stays null.
 */
package app.ui.actionbar;

import app.navigation.toolbar.ToolBarFullHost;

public class ProgressHolder {

    public ToolBarFullHost progress;

    public ProgressHolder(Object host) {
        if (host != null && host instanceof ToolBarFullHost) {
            progress = (ToolBarFullHost) host;
        }
    }

}
