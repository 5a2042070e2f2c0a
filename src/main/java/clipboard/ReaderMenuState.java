/*
 * A singleton that passes a menu visibility request on to the reader presenter; only a hide
 * reaches the presenter, so a show or a missing presenter changes nothing.
 */
package clipboard;

import app.reader.menu.ReaderPresenter;
import app.reader.menu.ReaderUtils;

/** Whether the reader's menu shows; hiding it closes the menu shown. */
public final class ReaderMenuState {
    private static final ReaderMenuState INSTANCE = new ReaderMenuState();

    public static ReaderMenuState getInstance() {
        return INSTANCE;
    }

    public void setVisible(boolean visible) {
        ReaderPresenter presenter = ReaderUtils.getReaderPresenter();
        if (!visible && presenter != null) {
            presenter.hideMenu();
        }
    }
}
