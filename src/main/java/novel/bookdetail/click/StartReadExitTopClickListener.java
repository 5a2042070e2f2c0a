/*
 * Turns a click into an exit-top call on the holder's owner callback, passing the holder's item,
 * and does nothing when no callback is set.
 */
package novel.bookdetail.click;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop;

import novel.bookdetail.action.ExitTopListener;

public class StartReadExitTopClickListener implements View.OnClickListener {
    public final NovelBookDetailStartReadViewLargeExitTop.BindRunnable holder;

    public StartReadExitTopClickListener(NovelBookDetailStartReadViewLargeExitTop.BindRunnable holder) {
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        // The callback is cast to ExitTopListener, so a callback of another type throws
        // ClassCastException here.
        if (holder.owner.callback != null) {
            ((ExitTopListener) holder.owner.callback).onExitTop(holder.item);
        }
    }
}
