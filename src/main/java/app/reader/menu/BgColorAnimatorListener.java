/*
 * On each animator frame, blends the menu's background from fully transparent (0) toward the
 * a6000000 color resource with ArgbEvaluator, reading the target color again each time.
 */
package app.reader.menu;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.baidu.searchbox.reader.view.BMenuView;
import com.example.novelaarmerge.R;

public class BgColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final BMenuView menuView;

    public BgColorAnimatorListener(BMenuView container) {
        this.menuView = container;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int original = 0;
        int colorTo = menuView.getResources().getColor(R.color.a6000000);
        ArgbEvaluator evaluator = new ArgbEvaluator();
        // At fraction 0 this gives 0 (transparent) and at fraction 1 it gives colorTo; in between,
        // each ARGB channel is interpolated on its own.
        int result = (Integer) evaluator.evaluate(animation.getAnimatedFraction(), original, colorTo);
        menuView.setBackgroundColor(result);
    }
}
