/*
 * Runnable that asks the presenter's content view to refresh when it is run.
 */
package app.reader.menu;

public class ReaderRefreshTask2 implements Runnable {
	public final ReaderPresenter reader;
	
	public ReaderRefreshTask2(ReaderPresenter reader) {
		this.reader = reader;
	}

	@Override
	public void run() {
		this.reader.contentView.refresh();
	}
}
