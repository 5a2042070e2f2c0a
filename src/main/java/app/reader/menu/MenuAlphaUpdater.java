/*
 * Runnable that copies the menu view's alpha mode to its action bar as an int, 0 for Day and 1 for
 * any other mode, and does nothing when there is no action bar.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.searchbox.reader.view.ReaderActionBar;

public class MenuAlphaUpdater implements Runnable {
    public final MainMenuView menuView;

    public MenuAlphaUpdater(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        ReaderActionBar actionBar = this.menuView.actionBar;
        if (actionBar != null) {
            int alpha = (this.menuView.getAlphaMode() == BMenuView.AlphaMode.Day) ? 0 : 1;
            actionBar.setAlphaMode(alpha);
        }
    }
}
