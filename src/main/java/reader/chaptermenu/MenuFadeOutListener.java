/*
 * Moves the base menu's state through a fade-out. The state is OnAnimation while the animation
 * runs and OnHide once it ends, and the content is hidden immediately.
 */
package reader.chaptermenu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

public class MenuFadeOutListener implements Animation.AnimationListener {
    public final NABaseMenuView menuView;

    public MenuFadeOutListener(NABaseMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuView.menuState = NABaseMenuView.MenuState.OnHide;
        NABaseMenuView.MenuAnimationListener listener = menuView.animationListener;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Cancelling on repeat limits the fade-out to a single pass.
        animation.cancel();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        menuView.menuState = NABaseMenuView.MenuState.OnAnimation;
        // There is no null check here, so contentView must be set before the fade-out starts.
        menuView.contentView.setVisibility(View.INVISIBLE);
    }
}
