/*
 * Runnable that refreshes the reader view of the presenter owning the given cleanup task, reaching
 * it through holder.owner.
 */
package app.reader.menu;

public class ReaderRefreshTask implements Runnable {
    
    public final ReaderCleanupTask holder;

    @Override
    public void run() {
        holder.owner.readerView.refresh();
    }

    public ReaderRefreshTask(ReaderCleanupTask p) {
        this.holder = p;
    }
}
