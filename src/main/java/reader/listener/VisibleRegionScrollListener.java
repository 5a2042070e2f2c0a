/*
 * Abstract scroll listener that tracks the range of visible adapter positions. When the range is
 * checked again, it reports positions that entered or left it. The range is captured once in the
 * constructor. It is checked again when scrolling goes idle, or on the next scroll callback after
 * a subclass sets pendingScroll. The first and last positions are compared separately, so the two
 * ends may move in different directions within one check.
 */
package reader.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import novel.core.lib.common.book.Logger;

/**
 * 提供滚动过程中滑入(shown)、滑出(hidden)屏幕的view的通知接口
 *
 * */
public abstract class VisibleRegionScrollListener extends RecyclerView.OnScrollListener {
    /** visibleRange维护了的当前在屏幕中的view的范围，
     * 下标0: visibleRange[0] 维护了当前可见区域的第一个view，
     * 下标1: visibleRange[1] 维护了当前可见区域的最后一个view */
    public int[] visibleRange = new int[2];
    /**
     * This is a one-shot flag: the next onScrolled clears it and runs a region check with state 0,
     * even though scrolling has not gone idle.
     */
    public boolean pendingScroll;
    public VisibleRegionScrollListener(RecyclerView recyclerView) {
        // Without a RecyclerView or a layout manager, the range stays at 0..0, and the first check
        // compares against that.
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int firstVisible = Logger.findFirstVisibleItem(layoutManager);
            int lastVisible = Logger.findLastVisibleItem(layoutManager);
            visibleRange[0] = firstVisible;
            visibleRange[1] = lastVisible;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 滑动停止
        if (newState == 0) {
            // 0 is RecyclerView.SCROLL_STATE_IDLE, so only finished scrolls are compared, not
            // every scroll frame.
            notifyVisibleRegion(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int distanceX, int distanceY) {
        if (pendingScroll) {
            pendingScroll = false;
            notifyVisibleRegion(recyclerView, 0);
        }
    }


    public final void notifyVisibleRegion(RecyclerView recyclerView, int newState) {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int firstVisible = Logger.findFirstVisibleItem(layoutManager);
            int lastVisible = Logger.findLastVisibleItem(layoutManager);

            // record last visible region
            int recordFirstVisible = visibleRange[0];
            int recordLastVisible = visibleRange[1];

            // update visible region
            visibleRange[0] = firstVisible;
            visibleRange[1] = lastVisible;

            // Example: moving from 3..7 to 5..9 gives deltaFirst 2 and deltaLast 2, which hides 3
            // and 4 and shows 8 and 9.
            int deltaFirst = firstVisible - recordFirstVisible;
            int deltaLast = lastVisible - recordLastVisible;

            // 视觉区域向下移动，onItemHidden事件
            if (deltaFirst > 0) {
                // The start is clamped to 0, so a negative recorded first position is never passed
                // to findViewByPosition.
                for (int i = Math.max(0, recordFirstVisible); i < firstVisible; i++) {
                    String message = "wipe up, visible region moves from top to bottom, view hide pos:" + i;
                    // findViewByPosition returns null when no laid-out view has that position, so
                    // subclasses may receive a null view.
                    onItemHidden(i, layoutManager.findViewByPosition(i), newState);
                }
            }

            // A jump past the old range, such as 0..2 to 20..22, hides 0..19 and shows 3..22, so
            // positions 3..19 receive both calls.
            if (deltaLast > 0) {
                for (int i = Math.max(0, recordLastVisible) + 1; i <= lastVisible; i++) {
                    String message = "wipe up, visible region moves from top to bottom, view show pos:" + i;
                    onItemShown(i, layoutManager.findViewByPosition(i), newState);
                }
            }

            // 视觉区域向上移动，onItemShow事件
            if (deltaFirst < 0) {
                // Example: moving from 5..9 back to 3..7 shows 3 and 4 here, and the last branch
                // hides 8 and 9.
                for (int i = Math.max(0, firstVisible); i < recordFirstVisible; i++) {
                    String message = "wipe down, visible region moves from bottom to top,view show pos:" + i;
                    onItemShown(i, layoutManager.findViewByPosition(i), newState);
                }
            }

            if (deltaLast < 0) {
                for (int i = Math.max(0, lastVisible) + 1; i <= recordLastVisible; i++) {
                    String message = "wipe down, visible region moves from bottom to top, view hide pos:" + i;
                    onItemHidden(i, layoutManager.findViewByPosition(i), newState);
                }
            }
        }
    }

    /**
     * 滑入屏幕回调
     *
     * */
    public abstract void onItemShown(int position, View view, int scrollState);
    /***
     * 滑出屏幕回调
     * */
    public abstract void onItemHidden(int position,View view, int scrollState);
}
