/*
 * Draws a pinned group title over the top of the expandable list and keeps it in step with
 * scrolling. Layout and every scroll event call configureHeader with the first visible flat
 * position. configureHeader asks the HeaderAdapter for the row's kind, lets it fill the header,
 * and lays the header at the top or pushes it up under the group's last row. dispatchDraw then
 * paints the header over the rows whenever headerVisible is set.
 */
package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose top shows a fixed header: the title of the group the first shown row
 * belongs to, while that group is open. The adapter (HeaderAdapter) tells a row's kind (0: a closed
 * group, no header; 1: a row inside an open group; 2: its last row, under which the header is pushed
 * up by the next group) and fills the header.
 */
public class HeaderFixedExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    public interface HeaderAdapter {
        int getItemType(int groupPosition, int childPosition);

        void bindGroupTitle(View header, int groupPosition, int childPosition, int flatPosition);
    }

    public View headerView;
    /**
     * Set by configureHeader and read by dispatchDraw, so the header is painted only after a
     * configureHeader pass found a type other than 0.
     */
    public boolean headerVisible;
    public HeaderAdapter headerAdapter;

    public HeaderFixedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to its own scrolling; a later setOnScrollListener call would replace
        // this and the header would stop following the scroll.
        setOnScrollListener(this);
    }

    public void setHeaderView(View header) {
        headerView = header;
        // A new layout pass measures the new header in onMeasure and places it through onLayout.
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that does not implement HeaderAdapter leaves headerAdapter null, so
        // configureHeader always hides the header.
        headerAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured here because configureHeader reads its measured height to lay
            // it out.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        configureHeader(getFirstVisiblePosition());
    }

    /** Shows, fills and places the header for the row at the flat position. */
    public void configureHeader(int flatPosition) {
        if (headerView == null || headerAdapter == null || getExpandableListAdapter() == null
                || getExpandableListAdapter().getGroupCount() == 0) {
            headerVisible = false;
            return;
        }
        long packed = getExpandableListPosition(flatPosition);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        // A negative group means the flat position maps to no group or child, which is handled
        // like a closed group, with no header.
        int type = group < 0 ? 0 : headerAdapter.getItemType(group, child);
        headerVisible = type != 0;
        if (!headerVisible) {
            return;
        }
        headerAdapter.bindGroupTitle(headerView, group, child, flatPosition);
        int height = headerView.getMeasuredHeight();
        int offset = 0;
        View first = getChildAt(0);
        // Only the group's last row pushes the header. For example, a header 40 high over a first
        // row whose bottom is at 25 gives an offset of -15, so the header spans -15 to 25 and its
        // bottom follows the row's bottom off the top.
        if (type == 2 && first != null && first.getBottom() < height) {
            offset = first.getBottom() - height;
        }
        headerView.layout(0, offset, getWidth(), offset + height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows so the header covers them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeader(firstVisibleItem);
        // The redraw is needed because a header position changed by scrolling only shows once
        // dispatchDraw runs again.
        invalidate();
    }
}
