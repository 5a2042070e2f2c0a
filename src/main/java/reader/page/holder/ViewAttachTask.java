/*
 * Runnable that BookRecommendHolder posts to the main thread; it replaces every child of the
 * holder's container with the given view.
 */
package reader.page.holder;

import android.view.View;
import android.view.ViewGroup;

public class ViewAttachTask implements Runnable {

    public final View view;
    public final BookRecommendHolder holder;

    public ViewAttachTask(BookRecommendHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    /**
     * Clearing first keeps the container to a single child across repeated binds.
     */
    @Override
    public void run() {
        ((ViewGroup) holder.itemView).removeAllViews();
        ((ViewGroup) holder.itemView).addView(this.view);
    }
}
