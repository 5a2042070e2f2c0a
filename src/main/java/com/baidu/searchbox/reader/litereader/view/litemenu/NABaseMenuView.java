/*
 * Shows and hides a menu whose content view fades over 200 ms. show and hide change the showing
 * flag at once and start the fades, and each fade reports to a listener that is given this view.
 * dismiss plays a zero-alpha fade and hides the frame right away. afterHide and updateHideState
 * act only while showing is false, so a show that comes in before a fade ends keeps the menu up.
 */
package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import reader.chaptermenu.MenuFadeInListener;
import reader.chaptermenu.MenuFadeOutListener;
import reader.chaptermenu.MenuHideListener;
import reader.chaptermenu.MenuShowListener;

/**
 * The lite reader's menu base: a content view that shows (show: faded in, its state OnShow) and hides
 * (hide: faded out and then hidden; dismiss: hidden at once), with the state (menuState) the
 * animation listeners keep. Whether it shows (getShowState) follows show and hide at once, before
 * their animations end.
 */
public class NABaseMenuView extends FrameLayout {
    public enum MenuState {
        OnShow, OnHide, OnAnimation
    }

    /** Hears the menu's animations. */
    public interface MenuAnimationListener {
    }

    /**
     * Starts at OnHide; updateHideState sets it back to OnHide whenever the menu is not showing.
     */
    public MenuState menuState = MenuState.OnHide;
    public MenuAnimationListener animationListener;
    public View contentView;
    /**
     * The flag that getShowState returns, that afterHide checks and that updateHideState checks.
     * It is set before any animation starts.
     */
    public boolean showing;

    public NABaseMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getShowState() {
        return showing;
    }

    public void show() {
        showing = true;
        setVisibility(VISIBLE);
        contentView.setVisibility(VISIBLE);
        play(contentView, new AlphaAnimation(0f, 1f), new MenuFadeInListener(this));
        // An alpha of 1 to 1 changes nothing on screen; it plays on the frame only so that
        // MenuShowListener hears its events.
        play(this, new AlphaAnimation(1f, 1f), new MenuShowListener(this));
    }

    public void hide() {
        showing = false;
        // Visibility is not changed here; the content view only starts to fade out.
        play(contentView, new AlphaAnimation(1f, 0f), new MenuHideListener(this));
    }

    /** Hides the menu at once. */
    public void dismiss() {
        showing = false;
        // A 0 to 0 fade makes the content invisible at once, and afterHide is called right away
        // instead of waiting for the fade to end.
        play(contentView, new AlphaAnimation(0f, 0f), new MenuFadeOutListener(this));
        afterHide();
    }

    /** Plays the animation from now (not from the view's next frame), so it has ended by a later draw. */
    public static void play(View view, Animation animation, Animation.AnimationListener listener) {
        animation.setDuration(200);
        animation.setAnimationListener(listener);
        // If no start time were set, the animation would begin on the view's next drawn frame,
        // which could come much later.
        animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        view.setAnimation(animation);
        view.invalidate();
    }

    /** Before the menu shows. */
    public void beforeShow() {
    }

    /** Once the menu is hidden: it takes no touches. */
    public void afterHide() {
        // If show ran again first, showing is true and the menu stays visible.
        if (!showing) {
            setVisibility(GONE);
        }
    }

    /** The state follows whether the menu shows. */
    public void updateHideState() {
        if (!showing) {
            menuState = MenuState.OnHide;
        }
    }
}
