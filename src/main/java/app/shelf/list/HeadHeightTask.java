/*
 * Grows the head view's top spacer to match where its anchor view sits on screen, keeping the
 * largest anchor y minus offset in maxAnchorTop. With offset 40, an anchor at y 300 and a stored
 * 200, the stored value becomes 260 and the spacer 300 px, and an anchor that later moves up
 * leaves both unchanged. Layout is requested only when the height is positive and differs.
 */
package app.shelf.list;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;

public class HeadHeightTask implements Runnable {
    public final NovelShelfListHeadView headView;
    public final int offset;

    public HeadHeightTask(NovelShelfListHeadView headView, int offset) {
        this.headView = headView;
        this.offset = offset;
    }

    @Override
    public void run() {
        View refreshView = this.headView.anchorView;
        if (refreshView != null) {
            int[] location = new int[]{0, 0};
            refreshView.getLocationOnScreen(location);
            if (location[1] - this.offset > this.headView.maxAnchorTop) {
                this.headView.maxAnchorTop = location[1] - this.offset;
            }
            int headHeight = this.headView.maxAnchorTop + this.offset;
            ViewGroup.LayoutParams params = this.headView.topSpaceView.getLayoutParams();
            if (params != null && headHeight > 0 && params.height != headHeight) {
                params.height = headHeight;
                this.headView.topSpaceView.setLayoutParams(params);
                this.headView.topSpaceView.invalidate();
            }
        }
    }
}
