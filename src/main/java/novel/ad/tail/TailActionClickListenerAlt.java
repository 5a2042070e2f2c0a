/*
 * Closes the tail panel on any click through NovelAdTailPanel.closePanel; it behaves the same as
 * TailActionClickListener and sends no report.
 */
package novel.ad.tail;

import android.view.View;

public class TailActionClickListenerAlt implements View.OnClickListener {
    public final NovelAdTailPanel host;
    public TailActionClickListenerAlt(NovelAdTailPanel nva) {
        host = nva;
    }

    @Override
    public void onClick(View v) {
        NovelAdTailPanel.closePanel(host);
    }
}
