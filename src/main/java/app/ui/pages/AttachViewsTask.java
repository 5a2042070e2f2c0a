/*
 * Runnable that puts the tail panel's content, footer, cover and shadow views into its container
 * when they have no parent yet. It then makes the container visible and sets the panel's static
 * shown flag.
 */
package app.ui.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class AttachViewsTask implements Runnable {
    public final NovelAdTailPanel host;

    @Override
    public void run() {

        // With no container there is nothing to attach to, so the shown flag is left as it was.
        if (host.container == null) {
            return;
        }

        if (host.contentView.getParent() == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Content is placed between the cover and the shadow by these two rules; the footer
            // gets the same params object, so it carries both rules too.
            layoutParams.addRule(RelativeLayout.BELOW, host.coverView.getId());
            layoutParams.addRule(RelativeLayout.ABOVE, host.shadowView.getId());
            host.container.addView(host.contentView, layoutParams);
            // The footer is added only in the same pass that adds the content, and it starts
            // hidden each time that happens.
            if (host.footerView.getParent() == null) {
                host.container.addView(host.footerView, layoutParams);
            }
            host.footerView.setVisibility(View.GONE);
        }


        if (host.coverView.getParent() == null) {
            host.container.addView(host.coverView);
        }
        if (host.shadowView.getParent() == null) {
            host.container.addView(host.shadowView);
        }

        host.container.setVisibility(View.VISIBLE);
        NovelAdTailPanel.setShown(true);
    }

    public AttachViewsTask(NovelAdTailPanel panel) {
        this.host = panel;
    }
}
