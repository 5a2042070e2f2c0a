/*
 * Moves the base menu's state through a fade-in. The state is OnAnimation while the animation runs
 * and OnShow once it ends, and the content view is made visible at the start so the fade can be
 * seen.
 */
package reader.chaptermenu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

public class MenuFadeInListener implements Animation.AnimationListener {
    public final NABaseMenuView menuView;

    public MenuFadeInListener(NABaseMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuView.menuState = NABaseMenuView.MenuState.OnShow;
        NABaseMenuView.MenuAnimationListener listener = menuView.animationListener;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Cancelling on repeat limits the animation to a single pass.
        animation.cancel();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        menuView.menuState = NABaseMenuView.MenuState.OnAnimation;
        // A null content view is skipped here, so only the state changes.
        if (menuView.contentView != null) {
            menuView.contentView.setVisibility(View.VISIBLE);
        }
    }
}
