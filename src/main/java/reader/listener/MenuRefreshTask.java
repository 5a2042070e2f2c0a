/*
 * Posted task that pushes the catalog data captured by a MenuDataCallback into the activity's menu
 * view, and skips the update when the menu view is null.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class MenuRefreshTask implements Runnable {
    public final LiteReaderActivity.MenuDataCallback listener;

    public MenuRefreshTask(LiteReaderActivity.MenuDataCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LiteReaderActivity.MenuDataCallback l = listener;
        if (l.outer.menuView != null) {
            l.outer.menuView.updateCatalog(l.captured);
        }
    }
}
