/*
 * Acts on the renderer and the view holder that its RetryClickListener owns.
 */
package app.ui.pages;

import android.view.View;

/** Five seconds after a retry: a reload that is still under way shows the failure again. */
public class RetryTimeoutTask implements Runnable {
    public final RetryClickListener owner;

    public RetryTimeoutTask(RetryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // finishReload clears retrying, so a reload that ended in time leaves this with nothing to
        // do; otherwise the marks become failed and not retrying, the left panel hides and the
        // right panel shows.
        if (owner.reader.retrying) {
            PageRenderer.setRetrying(owner.reader, false);
            PageRenderer.setFailed(owner.reader, true);
            owner.holder.leftPanel.setVisibility(View.GONE);
            owner.holder.rightPanel.setVisibility(View.VISIBLE);
        }
    }
}
