/*
 * Abstract scroll listener that keeps two running sums of the vertical scroll delta for subclasses
 * to read.
 */
package reader.listener;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollOffsetListener extends RecyclerView.OnScrollListener {
    public int totalOffset = 0;
    public int pendingOffset = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int distance, int totalDy) {
        if (recyclerView == null) {
            return;
        }

        // 非正偏移累加到totalOffset并清空pendingOffset，正偏移累加到pendingOffset
       if (totalDy <= 0 ) {
           // Example: deltas 10, 20, then -5 leave pendingOffset at 0 and totalOffset at -5; the
           // pending 30 is discarded, not moved into totalOffset.
           totalOffset += totalDy;
           pendingOffset = 0;
           return;
       }
        pendingOffset += totalDy;
    }
}
