/*
 * Finishes the switch back to single-chapter buying once the slide animation ends: hides the
 * multi-chapter view, sets the title to "购买本章" (buy this chapter) and hides the back button.
 */
package pay.widget.purchase;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

public class BuyChapterAnimationEndListener implements Animation.AnimationListener {
    public final PayContainerView view;

    public BuyChapterAnimationEndListener(PayContainerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Only the end callback acts, so the multi view stays visible while it slides out.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.multiView.setVisibility(View.GONE);
        this.view.titleView.setText("购买本章");
        this.view.backView.setVisibility(View.GONE);
    }
}
