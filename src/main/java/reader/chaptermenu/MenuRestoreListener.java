/*
 * When its animation ends, puts the menu's restoreView back into menuContainer. Index 0 places it
 * first in drawing order, beneath the other children.
 */
package reader.chaptermenu;

import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class MenuRestoreListener implements Animation.AnimationListener {
    public final NADefaultMenuView menuView;

    public MenuRestoreListener(NADefaultMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A view that already has a parent throws IllegalStateException on addView, so restoreView
        // must be detached before the animation ends.
        menuView.menuContainer.addView(menuView.restoreView, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
