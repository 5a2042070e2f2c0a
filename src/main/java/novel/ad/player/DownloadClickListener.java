/*
 * Forwards a click to the shared static stats listener as an ad-URL click, and does nothing when
 * no listener is set.
 */
package novel.ad.player;

import android.view.View;

public class DownloadClickListener implements View.OnClickListener {

    public DownloadClickListener(NovelAdPlayerManager owner) {

    }

    @Override
    public void onClick(View v) {
        if (NovelAdPlayerManager.statsListener != null) {
            NovelAdPlayerManager.statsListener.clickAdUrl();
        }
    }
}
