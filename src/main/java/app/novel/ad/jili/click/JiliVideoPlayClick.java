/*
 * Click listener that calls EndFrameAdView.closeEndFrame on its host for every click, just as the
 * pause listener does.
 */
package app.novel.ad.jili.click;

import android.view.View;

public class JiliVideoPlayClick implements View.OnClickListener {

    public final EndFrameAdView host;

    public JiliVideoPlayClick(EndFrameAdView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        EndFrameAdView.closeEndFrame(host);
    }
}
