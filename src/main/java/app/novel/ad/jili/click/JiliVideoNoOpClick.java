/*
 * Click listener that ignores the host it receives and does nothing when clicked.
 */
package app.novel.ad.jili.click;

import android.view.View;

public class JiliVideoNoOpClick implements View.OnClickListener {

    public JiliVideoNoOpClick(EndFrameAdView host) {
    }

    @Override
    public void onClick(View view) {
    }
}
