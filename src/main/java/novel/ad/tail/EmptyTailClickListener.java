/*
 * Click listener that takes the panel but ignores it, so clicks do nothing.
 */
package novel.ad.tail;

import android.view.View;

public class EmptyTailClickListener implements View.OnClickListener {
    public EmptyTailClickListener(NovelAdTailPanel nva) {

    }

    @Override
    public void onClick(View v) {

    }
}
