/*
 * Completes the switch into multi-chapter buying when the slide animation ends: hides the
 * single-chapter view, sets the title to "多章购买" (multi-chapter purchase) and shows the back
 * button.
 */
package pay.widget.purchase;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

public class MultiBuyAnimationEndListener implements Animation.AnimationListener {
    public final PayContainerView view;

    public MultiBuyAnimationEndListener(PayContainerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * singleView is hidden only here, so it stays visible while sliding out.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.singleView.setVisibility(View.GONE);
        this.view.titleView.setText("多章购买");
        this.view.backView.setVisibility(View.VISIBLE);
    }
}
