/*
 * Click listener that passes every click on its view to EndFrameAdView.clickDownload for the host
 * it was given.
 */
package app.novel.ad.jili.click;

import android.view.View;

public class JiliVideoCloseClick implements View.OnClickListener {

    public final EndFrameAdView host;

    public JiliVideoCloseClick(EndFrameAdView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        EndFrameAdView.clickDownload(host);
    }
}
