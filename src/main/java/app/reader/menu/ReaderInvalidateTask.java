/*
 * Runnable that refreshes the owner's reader view; owner.readerView must be set when it runs.
 */
package app.reader.menu;

public class ReaderInvalidateTask implements Runnable {
    
    public final ReaderPresenter owner;

    @Override
    public void run() {
        owner.readerView.refresh();
    }

    public ReaderInvalidateTask(ReaderPresenter o) {
        this.owner = o;
    }
}
