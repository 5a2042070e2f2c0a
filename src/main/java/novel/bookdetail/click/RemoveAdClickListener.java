/*
 * Turns a click into a remove-ad call on the holder's owner callback, passing the holder's item,
 * and does nothing when no callback is set.
 */
package novel.bookdetail.click;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall;

import novel.bookdetail.action.RemoveAdListener;

public class RemoveAdClickListener implements View.OnClickListener {
    public final NovelBookDetailRemoveAdViewSmall.BindRunnable holder;

    public RemoveAdClickListener(NovelBookDetailRemoveAdViewSmall.BindRunnable holder) {
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        // The callback is cast to RemoveAdListener, so a callback of another type throws
        // ClassCastException here.
        if (holder.owner.callback != null) {
            ((RemoveAdListener) holder.owner.callback).onRemoveAd(holder.item);
        }
    }
}
