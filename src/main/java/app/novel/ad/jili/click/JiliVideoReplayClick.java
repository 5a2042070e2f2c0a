/*
 * Click listener that sends every click to EndFrameAdView.clickDownload on its host, just as the
 * close listener does.
 */
package app.novel.ad.jili.click;

import android.view.View;

public class JiliVideoReplayClick implements View.OnClickListener {

    public final EndFrameAdView host;

    public JiliVideoReplayClick(EndFrameAdView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        EndFrameAdView.clickDownload(host);
    }
}
