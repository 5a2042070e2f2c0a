/*
 * Tells the head view how far its content layout is pulled down. A scrollY of -30 gives 30, and
 * any positive scrollY or a missing layout gives 0.
 */
package app.shelf.list;

import android.widget.LinearLayout;

import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;

public class HeadTopOffsetTask implements Runnable {
    public final NovelShelfListHeadView headView;

    public HeadTopOffsetTask(NovelShelfListHeadView headView) {
        this.headView = headView;
    }

    @Override
    public void run() {
        LinearLayout header = this.headView.contentLayout;
        int scrollY = 0;
        if (header != null) {
            int sy = header.getScrollY();
            scrollY = sy <= 0 ? -sy : 0;
        }
        this.headView.updateTopOffset(scrollY);
    }
}
