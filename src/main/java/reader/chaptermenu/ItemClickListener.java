/*
 * Handles a tap on a row of the menu's chapter list. It first checks availability through
 * StringResources, then passes the chapter index to the menu's chapter-click listener and closes
 * the menu.
 */
package reader.chaptermenu;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import common.res.StringResources;
import reader.listener.IllegalStopVideoListener;
import app.reader.menu.ReaderUtils;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final NADefaultMenuView menuView;

    public ItemClickListener(NADefaultMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When this check fails, a notice is shown and the return skips dismissMenu, so the menu
        // stays open.
        if (!StringResources.isAvailable(menuView.menuContext)) {
            ReaderUtils.showUnavailable(menuView.menuContext);
            return;
        }
        NADefaultMenuView.OnChapterClickListener listener = menuView.chapterClickListener;
        // The listener is cast to IllegalStopVideoListener, so a listener that does not implement
        // it throws ClassCastException here.
        if (listener != null) {
            // For example, with 50 chapters in descending order, row position 0 maps to chapter
            // index 49.
            if (menuView.isAscending) {
                ((IllegalStopVideoListener) listener).onIllegalStopVideo(position);
            } else {
                // 倒序时换算成正序的索引
                int i = menuView.chapterCount - 1 - position;
                ((IllegalStopVideoListener) listener).onIllegalStopVideo(i);
            }
        }
        // Reached whether or not a listener is set.
        menuView.dismissMenu();
    }
}
