/*
 * Finishes the menu's hide animation. It marks OnHide, hides the content, then calls afterHide
 * followed by updateHideState. updateHideState also runs when the animation starts.
 */
package reader.chaptermenu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

public class MenuHideListener implements Animation.AnimationListener {
    public final NABaseMenuView menuView;

    public MenuHideListener(NABaseMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuView.menuState = NABaseMenuView.MenuState.OnHide;
        menuView.contentView.setVisibility(View.INVISIBLE);
        menuView.afterHide();
        menuView.updateHideState();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Cancelling on repeat ends the hide after a single pass.
        animation.cancel();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        menuView.updateHideState();
    }
}
