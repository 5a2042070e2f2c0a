/*
 * Tracks a menu show animation. At start it marks the state Animation and makes the content
 * visible. At end it marks the state Show, clears the content animation, turns off the animating
 * flag and calls onShown.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

public class MenuAnimationListener implements Animation.AnimationListener {
    
    public final BMenuView menuView;

    @Override
    public void onAnimationEnd(Animation animation) {
        menuView.menuState = BMenuView.MenuState.Show;
        menuView.contentView.clearAnimation();
        BMenuView.setAnimating(menuView, false);
        menuView.onShown();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        menuView.menuState = BMenuView.MenuState.Animation;
        if (menuView.contentView != null) {
            menuView.contentView.setVisibility(View.VISIBLE);
        }
    }

    public MenuAnimationListener(BMenuView o) {
        this.menuView = o;
    }
}
