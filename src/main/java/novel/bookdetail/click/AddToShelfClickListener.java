/*
 * Turns a click into an add-to-shelf call on the holder's owner callback, passing the holder's
 * item, and does nothing when no callback is set.
 */
package novel.bookdetail.click;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import novel.bookdetail.action.AddToShelfListener;

public class AddToShelfClickListener implements View.OnClickListener {
    public final NovelBookDetailAddToShelfViewLarge.BindRunnable holder;

    public AddToShelfClickListener(NovelBookDetailAddToShelfViewLarge.BindRunnable holder) {
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        // The callback is cast to AddToShelfListener, so a callback of another type throws
        // ClassCastException here.
        if (holder.owner.callback != null) {
            ((AddToShelfListener) holder.owner.callback).onAddToShelf(holder.item);
        }
    }
}
