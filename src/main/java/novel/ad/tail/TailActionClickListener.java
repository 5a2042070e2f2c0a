/*
 * Closes the tail panel on any click by passing the held panel to NovelAdTailPanel.closePanel,
 * without sending any report.
 */
package novel.ad.tail;

import android.view.View;

public class TailActionClickListener implements View.OnClickListener {
    public final NovelAdTailPanel host;
    public TailActionClickListener(NovelAdTailPanel nva) {
        host = nva;
    }

    @Override
    public void onClick(View v) {
        NovelAdTailPanel.closePanel(host);
    }
}
