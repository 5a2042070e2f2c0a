/*
 * Works through the cleanup task's presenter: the panel is cleared first, and the page is redrawn
 * only when a reader view exists.
 */
package app.reader.menu;

/** After a chapter's pictures could not be loaded: empties the picture panel and draws the page again. */
public class CleanupUiTask implements Runnable {
    public final ReaderCleanupTask owner;

    public CleanupUiTask(ReaderCleanupTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.contentView.clear();
        if (owner.owner.readerView != null) {
            owner.owner.readerView.refresh();
        }
    }
}
