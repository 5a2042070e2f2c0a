/*
 * Runnable that clears the presenter's content view, stores the given complex link on it and then
 * updates it with content built from the presenter's complexLinkData.
 */
package app.reader.menu;

public class ComplexLinkTask implements Runnable {
    public final ReaderCleanupTask owner;
    public final String link;

    public ComplexLinkTask(ReaderCleanupTask owner, String link) {
        this.owner = owner;
        this.link = link;
    }

    @Override
    public void run() {
        // The presenter is reached through the owner field of the cleanup task.
        this.owner.owner.contentView.clear();
        this.owner.owner.contentView.setComplexLink(this.link);
        ReaderPresenter presenter = this.owner.owner;
        presenter.contentView.update(ReaderPresenter.buildContent(presenter, presenter.complexLinkData));
    }
}
