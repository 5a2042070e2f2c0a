/*
 * Runnable that stores the RecyclerView's measured height in the view's heightHolder; heightHolder
 * must already be non-null.
 */
package reader.listener;

public class MeasureHeightTask implements Runnable{
    public final ReaderScrollListener2 holder;

    public MeasureHeightTask(ReaderScrollListener2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.view.heightHolder.value = this.holder.view.recyclerView.getMeasuredHeight();
    }
}
