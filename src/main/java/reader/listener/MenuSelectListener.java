/*
 * Menu selection listener that applies the selected entries to the host's activity. After that, it
 * normalizes the same list with ChapterUtils unless the activity's readerSettings mark titles as
 * already normalized.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import reader.util.ChapterUtils;

import java.util.List;

public class MenuSelectListener implements NADefaultMenuView.OnMenuSelectedListener {
    public final LiteReaderActivity.MenuSelectHost activityListener;

    public MenuSelectListener(LiteReaderActivity.MenuSelectHost activityListener) {
        this.activityListener = activityListener;
    }

    @Override
    public void onMenuSelected(List<String> selectedAtList) {
        LiteReaderActivity.applySelectedMenus(this.activityListener.activity, selectedAtList);
         if (!this.activityListener.activity.readerSettings.titlesNormalized) {
            ChapterUtils.normalizeChapterTitles(selectedAtList);
        }
    }
}
