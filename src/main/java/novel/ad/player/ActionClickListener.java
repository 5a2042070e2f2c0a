/*
 * Forwards a click on its view to the shared static stats listener as a title click, and does
 * nothing when no listener is set.
 */
package novel.ad.player;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

    public ActionClickListener(NovelAdPlayerManager owner) {

    }

    @Override
    public void onClick(View v) {
        if (NovelAdPlayerManager.statsListener != null) {
            NovelAdPlayerManager.statsListener.clickTitle();
        }
    }
}
