/*
 * When the attached animation ends, hides the main menu's popup layout and clears its animation;
 * start and repeat events are ignored.
 */
package app.reader.menu;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.view.MainMenuView;

public class MenuAnimationEndListener implements Animation.AnimationListener {
    
    public final MainMenuView menuView;

    @Override
    public void onAnimationEnd(Animation animation) {
        RelativeLayout layout = menuView.popupLayout;
        if (layout != null) {
            // 8 is View.GONE.
            layout.setVisibility(8);
            menuView.popupLayout.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public MenuAnimationEndListener(MainMenuView o) {
        this.menuView = o;
    }
}
