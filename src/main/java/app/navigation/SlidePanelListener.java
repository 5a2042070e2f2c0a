/*
 * Drives a swipe-to-close sliding pane for a BaseActivity. Each panel callback goes first to the
 * activity's slideListener and then to its extraSlideListener, whichever are set, and then the
 * activity's slide translation is updated. Sliding fades the mask view and shifts the content; a
 * closed panel finishes the activity.
 */
package app.navigation;

import android.view.View;

import com.baidu.searchbox.appframework.BaseActivity;
import com.baidu.searchbox.widget.NovelSlidingPaneLayout;

public class SlidePanelListener implements NovelSlidingPaneLayout.PanelSlideListener {
    public final BaseActivity activity;
    /**
     * A quarter of this distance sets how far the content is shifted while the panel slides.
     */
    public final int offset;

    public SlidePanelListener(BaseActivity activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    public void onPanelOpened(View panel) {
        NovelSlidingPaneLayout.PanelSlideListener listener = activity.slideListener;
        if (listener != null) {
            listener.onPanelOpened(panel);
        }
        NovelSlidingPaneLayout.PanelSlideListener activityListener = activity.extraSlideListener;
        if (activityListener != null) {
            activityListener.onPanelOpened(panel);
        }
        activity.setSlideTranslation(0f);
    }

    public void onPanelSlide(View panel, float slideOffset) {
        if (activity.slideHelper.maskView != null) {
            // Alpha falls as slideOffset grows and is clamped at 0, so offsets above 1 never give
            // a negative alpha.
            float alpha = 1 - slideOffset;
            activity.slideHelper.maskView.setAlpha(alpha < 0 ? 0 : alpha);
        }

        NovelSlidingPaneLayout.PanelSlideListener listener = activity.slideListener;
        if (listener != null) {
            listener.onPanelSlide(panel, slideOffset);
        }
        NovelSlidingPaneLayout.PanelSlideListener activityListener = activity.extraSlideListener;
        if (activityListener != null) {
            activityListener.onPanelSlide(panel, slideOffset);
        }

        // step is a quarter of offset; with offset 400, step is 100, giving translation -100 at
        // slideOffset 0, -50 at 0.5 and 0 at 1.
        int step = offset >> 2;
        activity.setSlideTranslation(slideOffset * step - step);
    }

    public void onPanelClosed(View panel) {
        NovelSlidingPaneLayout.PanelSlideListener listener = activity.slideListener;
        if (listener != null) {
            listener.onPanelClosed(panel);
        }
        NovelSlidingPaneLayout.PanelSlideListener activityListener = activity.extraSlideListener;
        if (activityListener != null) {
            activityListener.onPanelClosed(panel);
        }

        activity.setSlideTranslation(0f);
        // When the panel is entirely closed, we remove the shadow
        // and finish the activity.
        NovelSlidingPaneLayout slidingLayout = activity.slideHelper.slidingLayout;
        if (slidingLayout != null) {
            slidingLayout.setShadowDrawable(null);
        }

        activity.finish();
        // Zero animation resources turn off the exit transition that finish would otherwise play.
        activity.overridePendingTransition(0, 0);
    }
}
