/*
 * Wraps the display so its refresh can be posted as a Runnable; run calls DisplayUtils.refresh,
 * which redraws the widget.
 */
package app.ui.pages;

/** Draws the paged reader's page again, on the UI thread, after a chapter's load. */
public class DisplayRefresh implements Runnable {
    public final DisplayUtils display;

    public DisplayRefresh(DisplayUtils display) {
        this.display = display;
    }

    @Override
    public void run() {
        display.refresh();
    }
}
