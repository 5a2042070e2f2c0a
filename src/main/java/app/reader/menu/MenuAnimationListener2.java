/*
 * Animation listener that, when an animation ends, hides the menu's animated view with GONE and
 * clears its animation; start and repeat are ignored.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

public class MenuAnimationListener2 implements Animation.AnimationListener {
    public final BMenuView menu;

    public MenuAnimationListener2(BMenuView menu2) {
        this.menu = menu2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is read from the menu when the animation ends, so a null view there makes this
        // a no-op.
        if (this.menu.animatedView != null) {
            this.menu.animatedView.setVisibility(View.GONE);
            this.menu.animatedView.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
