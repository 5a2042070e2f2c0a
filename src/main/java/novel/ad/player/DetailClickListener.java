/*
 * Reports a click to the shared static stats listener as a detail-URL click in the button area,
 * and does nothing when no listener is set.
 */
package novel.ad.player;

import android.view.View;

import novel.stat.event.ClickArea;

public class DetailClickListener implements View.OnClickListener {

    public DetailClickListener(NovelAdPlayerManager owner) {

    }

    @Override
    public void onClick(View v) {
        if (NovelAdPlayerManager.statsListener != null) {
            NovelAdPlayerManager.statsListener.clickArea("addetailurl", ClickArea.BUTTON);
        }
    }
}
