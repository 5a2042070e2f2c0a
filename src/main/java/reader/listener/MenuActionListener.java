/*
 * Closes the menu when its mode changes and returns the reader to normal mode. For type 1 it also
 * stops and hides the speech menu and, if present, the menu overlay. Afterwards the reader is
 * refreshed. When a reader view exists, its adapter prefetches the previous and first chapters and
 * posts a refresh.
 */
package reader.listener;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.view.BMenuView;

public class MenuActionListener implements BMenuView.OnModeChangeListener {
    public final LiteReaderActivity activity;

    public MenuActionListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeChanged(int type) {

        if (type == 1) {
            if (activity.speechMenuView != null) {
                activity.speechMenuView.stop();
                activity.speechMenuView.setVisibility(View.GONE);
                if (activity.menuOverlay != null) {
                    activity.menuOverlay.setVisibility(View.GONE);
                }
            }
        }
        activity.menuView.hide();
        activity.restoreNormalMode();
        activity.refreshReader();
        if (activity.readerView != null) {
            activity.readerView.getLiteReaderRecAdapter().prefetchPrevious();
            activity.readerView.getLiteReaderRecAdapter().prefetchFirstChapter();
            activity.readerView.getLiteReaderRecAdapter().postRefresh();

        }
    }
}
