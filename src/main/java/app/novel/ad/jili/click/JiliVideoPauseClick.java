/*
 * Click listener that passes every click to EndFrameAdView.closeEndFrame with the host it holds.
 */
package app.novel.ad.jili.click;

import android.view.View;

public class JiliVideoPauseClick implements View.OnClickListener {

    public final EndFrameAdView host;

    public JiliVideoPauseClick(EndFrameAdView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        EndFrameAdView.closeEndFrame(host);
    }
}
