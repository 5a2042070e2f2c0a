/*
 * Turns a click into a start-read call on the holder's owner callback, passing the holder's item,
 * and does nothing when no callback is set.
 */
package novel.bookdetail.click;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge;

import novel.bookdetail.action.StartReadListener;

public class StartReadClickListener implements View.OnClickListener {
    public final NovelBookDetailStartReadViewLarge.BindRunnable holder;

    public StartReadClickListener(NovelBookDetailStartReadViewLarge.BindRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The callback is cast to StartReadListener, so a callback of another type throws
        // ClassCastException here.
        if (holder.owner.callback != null) {
            ((StartReadListener) holder.owner.callback).onStartRead(holder.item);
        }
    }
}
