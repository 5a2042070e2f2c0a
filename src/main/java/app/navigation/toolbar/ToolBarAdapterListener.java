/*
 * A dialog listener that takes a host but keeps nothing and adds no behavior.
 */
package app.navigation.toolbar;

import ui.dialog.callback.DialogHolder;

public final class ToolBarAdapterListener implements DialogHolder.DialogListener {

    public ToolBarAdapterListener(ToolBarHost host) {}
}
