/*
 * Calls beforeShow as the show animation starts and sets menuState to OnShow when it ends. Unlike
 * the fade-in listener, it sets no state at the start.
 */
package reader.chaptermenu;

import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

public class MenuShowListener implements Animation.AnimationListener {
    public final NABaseMenuView menuView;

    public MenuShowListener(NABaseMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuView.menuState = NABaseMenuView.MenuState.OnShow;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        menuView.beforeShow();
    }
}
