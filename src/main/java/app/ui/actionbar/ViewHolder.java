/*
 * Wraps a ToolBarEvent, either built from an id and optional view or supplied directly; getView
 * returns the event's view, or null when no event is held.
 */
package app.ui.actionbar;

import android.view.View;

import app.toolbar.ToolBarEvent;

public class ViewHolder {

    public ToolBarEvent wrapper;

    public ViewHolder(int id) {
        wrapper = new ToolBarEvent(id);
    }

    public ViewHolder(int id, View view) {
        wrapper = new ToolBarEvent(id, view);
    }

    public ViewHolder(ToolBarEvent wrapper) {
        this.wrapper = wrapper;
    }

    public View getView() {
        return wrapper != null
            ? wrapper.view
            : null;
    }

}
