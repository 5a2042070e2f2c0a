/*
 * A dialog callback that takes a host but stores nothing and adds no behavior.
 */
package app.navigation.toolbar;

import ui.dialog.callback.DialogEventHolder;

public final class ToolBarNoopListener implements DialogEventHolder.DialogCallback {

    public ToolBarNoopListener(ToolBarHost host) {
    }
}
