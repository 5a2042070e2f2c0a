/*
 * Registers itself as an item decoration in its constructor and draws over the list's items on
 * every frame, so no separate attach call is needed.
 */
package impl.common.novel.feature.widget.scroll;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A scroll bar drawn over a list's right edge (offset from it): its line, and its thumb where the
 * list stands; shown (state 1) while the list is longer than its view.
 */
public class FastScroller extends RecyclerView.ItemDecoration {
    public final RecyclerView recyclerView;
    public Drawable thumb;
    public Drawable line;
    public final int width;
    public final int thumbHeight;
    public int offset;
    public int state;

    public FastScroller(RecyclerView recyclerView, Drawable thumb, Drawable line, int width, int thumbHeight) {
        this.recyclerView = recyclerView;
        this.thumb = thumb;
        this.line = line;
        this.width = width;
        this.thumbHeight = thumbHeight;
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State s) {
        int range = parent.computeVerticalScrollRange();
        int extent = parent.computeVerticalScrollExtent();
        // state is refreshed on every draw. With nothing to scroll it is 0 and nothing is drawn,
        // which also keeps range - extent above zero for the division below.
        state = range > extent ? 1 : 0;
        if (state == 0) {
            return;
        }
        int right = parent.getWidth() - offset;
        int height = parent.getHeight();
        // The line is 2 pixels wide, centered in the thumb's column of width pixels, which ends
        // offset pixels from the right edge.
        line.setBounds(right - width / 2 - 1, 0, right - width / 2 + 1, height);
        line.draw(canvas);
        // Maps the scroll offset, as a fraction of the scrollable distance, onto the height left
        // for the thumb. With height 1000, thumbHeight 100 and offset 450 of range - extent 900,
        // top is 450.
        int top = (int) ((height - thumbHeight) * (float) parent.computeVerticalScrollOffset() / (range - extent));
        thumb.setBounds(right - width, top, right, top + thumbHeight);
        thumb.draw(canvas);
    }
}
