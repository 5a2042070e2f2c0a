/*
 * When run, compares the current chapter index with half the number of rows the chapter list view
 * currently holds. If the index falls in that first half, it selects position 0 through
 * NADefaultMenuView.selectChapterAt.
 */
package reader.chaptermenu;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class ScrollToSelectionRunnable implements Runnable {
    public final NADefaultMenuView menuView;

    public ScrollToSelectionRunnable(NADefaultMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        int childCount = menuView.chapterListView.getChildCount();
        // For example, with 10 child rows, indices 0 to 4 select position 0.
        if (menuView.currentChapterIndex < childCount / 2) {
            NADefaultMenuView.selectChapterAt(menuView, 0);
        } else {
            menuView.chapterList.size();
            if (!menuView.isAscending) {
                menuView.chapterList.size();
                int currentIndex = menuView.currentChapterIndex;
            }
        }
    }
}
