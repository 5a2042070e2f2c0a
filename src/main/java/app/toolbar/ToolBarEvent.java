/*
 * A plain holder: the id is fixed, while the view stays null under the one-argument constructor
 * until something assigns it.
 */
package app.toolbar;

import android.view.View;

/** One item of the browser's bottom toolbar: its id (1 back, 18 close, ...) and its view, if built. */
public class ToolBarEvent {

    public final int id;
    public View view;

    public ToolBarEvent(int id) {
        this.id = id;
    }

    public ToolBarEvent(int id, View view) {
        this.id = id;
        this.view = view;
    }
}
