/*
 * Tap listener bound to a presenter; its onTap handler performs no action.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

public class MenuTapListener implements BMenuView.OnTapListener {
    
    public final ReaderPresenter owner;

    @Override
    public void onTap() {
    }

    public MenuTapListener(ReaderPresenter s) {
        this.owner = s;
    }
}
