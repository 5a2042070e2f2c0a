/*
 * Forwards a click to the shared static stats listener as a hot-area click, and does nothing when
 * no listener is set.
 */
package novel.ad.player;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public CloseClickListener(NovelAdPlayerManager owner) {

    }

    @Override
    public void onClick(View v) {
        if (NovelAdPlayerManager.statsListener != null) {
            NovelAdPlayerManager.statsListener.clickHotArea();
        }
    }
}
