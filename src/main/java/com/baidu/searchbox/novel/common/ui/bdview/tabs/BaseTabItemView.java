/*
 * Shows one tab of the novel home bar: a title plus a normal icon, a selected icon and an optional
 * loading icon, with animated switching between the checked, unchecked and loading looks.
 * initTabView inflates the layout and sets up icons that are inflated from view stubs on first
 * use. The HomeTabInfo it receives holds the checked flag, colours and drawables that every later
 * method reads, so it has to run before touches or setChecked. setChecked builds or reuses an
 * AnimatorSet and hands it to switchAnimator, which cancels the running set, forces the end state
 * of a cancelled checked or loading set, and starts the new one. Taps and one-second holds become
 * performClick or a re-check bounce, and a night-mode listener, live while attached, refreshes
 * colours and icons.
 */
package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.config2.ConfigStore;
import app.browser.sailor.adapter.ResourceUtils;
import app.runtime.AppRuntime;
import app.nightmode.listener.NightModeListener;
import lib.common.novel.ui.home.tab.view.widget.CubicBezierInterpolator;
import app.ui.tabs.HomeTabInfo;
import lib.common.novel.ui.home.tab.view.widget.LazyView;

/** 小说首页tab样式 */
public class BaseTabItemView extends TabItemViewLayout {

    /**
     * Gates the Log.d calls below; the value is read once from ConfigStore.debugEnabled when the
     * class loads.
     */
    public static final boolean DEBUG = ConfigStore.debugEnabled;

    /**
     * Posted on each ACTION_DOWN to fire after 1000 ms; created on the first touch and reused for
     * every later one.
     */
    public LongPressRunnable longPressTask;
    /**
     * True from ACTION_DOWN until the finger leaves the slop area, lifts or the gesture ends
     * another way; once it is false, both ACTION_UP and the long-press task do nothing.
     */
    public boolean pressed;
    /**
     * Set by the long-press task so that the ACTION_UP that follows skips the tap handling.
     */
    public boolean longPressed;
    public int touchSlop;
    /**
     * The set last started by switchAnimator. It is compared by identity with checkedAnimator and
     * loadingAnimator to decide which end state to force when it is cancelled.
     */
    public Animator currentAnimator;
    public HomeTabInfo tabInfo;
    /**
     * Cached sets built by playCheckedAnimation, playUncheckedAnimation and playLoadingAnimation;
     * setChecked rebuilds each one before use, and the night-mode listener clears all three.
     */
    public AnimatorSet checkedAnimator;
    public AnimatorSet uncheckedAnimator;
    public AnimatorSet loadingAnimator;
    public Context context;
    public TextView titleView;
    //非选中icon
    public LazyView<ImageView> normalIcon;
    //选中icon
    public LazyView<ImageView> selectedIcon;
    //加载icon
    public LazyView<ImageView> loadingIcon;
    /**
     * Bounce of the selected icon from 0.9 to full size for a tab that is already checked; it is
     * built once and restarted on every reuse, and the night-mode listener does not clear it
     * because it holds no colours.
     */
    public AnimatorSet scaleAnimator;

    public BaseTabItemView(Context context) {
        this(context, null);
        this.context=context;
    }

    public BaseTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
    }

    public BaseTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // Touch slop in pixels for this display, used as the margin around the view by
        // isWithinTouchSlop.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Lets child views draw into the padding area, so the icons are not cut off at the padding
        // edge while they are animated.
        setClipToPadding(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The registration is keyed by this view and undone in onDetachedFromWindow, so the
        // listener only reacts while the tab is attached.
        AppRuntime.register(this, new NightModeListener() {
            @Override
            public void onNightModeChanged(boolean isNightMode) {
                // Each colour animator captures its start and end colours when it is built, so the
                // cached sets are dropped and the next setChecked builds them with the new mode's
                // colours. currentAnimator keeps its old reference, so switchAnimator will no
                // longer match it against these fields.
                checkedAnimator = null;
                uncheckedAnimator = null;
                loadingAnimator = null;
                if (tabInfo != null) {
                    applyTextColor(tabInfo, isNightMode);
                    if (tabInfo.isOperation) {
                        if (isNightMode) {
                            // get() inflates the icon's stub if it is not yet shown; that icon
                            // starts at alpha 0 and stays hidden.
                            if (selectedIcon != null) {
                                selectedIcon.get().setImageDrawable(tabInfo.selectedNightIcon);
                            }
                            if (normalIcon != null) {
                                normalIcon.get().setImageDrawable(tabInfo.normalNightIcon);
                            }
                        } else {
                            if (selectedIcon != null) {
                                selectedIcon.get().setImageDrawable(tabInfo.selectedIcon);
                            }

                            if (normalIcon != null) {
                                normalIcon.get().setImageDrawable(tabInfo.normalIcon);
                            }
                        }
                    } else {
                        // Non-operation tabs reload their drawables from the resource ids in
                        // tabInfo. The loading icon is refreshed only in this branch.
                        if (selectedIcon != null) {
                            selectedIcon.get().setImageDrawable(getResources().getDrawable(tabInfo.selectedIconRes));
                        }

                        if (normalIcon != null) {
                            normalIcon.get().setImageDrawable(getResources().getDrawable(tabInfo.normalIconRes));
                        }
                        if (loadingIcon != null) {
                            loadingIcon.get().setImageDrawable(context.getResources().getDrawable(R.drawable.novel_home_tab_loading));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppRuntime.unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                longPressed = false;
                // Removing the callback before posting it again keeps a single pending long press
                // when ACTION_DOWN arrives twice.
                if (longPressTask == null) {
                    longPressTask = new LongPressRunnable();
                }
                removeCallbacks(longPressTask);
                postDelayed(longPressTask, 1000L);
                break;
            case MotionEvent.ACTION_UP:
                // An up after the finger left the slop area, or after a cancel, produces no click.
                if (!pressed) {
                    return true;
                }
                if (!longPressed) {
                    if (longPressTask != null) {
                        removeCallbacks(longPressTask);
                    }
                    // Tapping a tab that is already checked runs setChecked(true), which plays the
                    // scale bounce before the click. tabInfo must be set by initTabView first, or
                    // this throws.
                    if (tabInfo.checked) {
                        selectTab();
                    }
                    performClick();
                }
                pressed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within the slop keep the press, and the pending long press keeps running.
                if (isWithinTouchSlop(event.getX(), event.getY(), touchSlop)) {
                    return true;
                }
                if (!pressed) {
                    return true;
                }
                // The long-press callback stays posted, but it does nothing when it fires because
                // pressed is false.
                pressed = false;
                break;
            default:
                // ACTION_CANCEL and any other action end the press without a click.
                pressed = false;
                break;
        }
        // The event is always consumed, so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Coordinates are relative to the view. With a width of 100 and a slop of 8, any x from -8 up
     * to, but not including, 108 counts as inside.
     */
    public boolean isWithinTouchSlop(float x, float y, float slop) {
        return x >= -slop && y >= -slop && x < getRight() - getLeft() + slop && y < getBottom() - getTop() + slop;
    }


    /**
     * Operation colours win when they are nonzero; otherwise the checked or normal colour resource
     * is used, depending on tabInfo.checked.
     */
    public final void applyTextColor(HomeTabInfo tabInfo, boolean isNight) {
        if (titleView == null || tabInfo == null) {
            return;
        }

        // A zero operation colour counts as unset and falls back to the resource colours.
        if (tabInfo.isOperation
                && getOperationColor(tabInfo, isNight) != 0) {

            if (DEBUG) {
                Log.d("BaseTabItemView", "------------------>setTabTextColor: 生效运营文字颜色");
            }
            titleView.setTextColor(getOperationColor(tabInfo, isNight));

        } else if (tabInfo.checked) {
            titleView.setTextColor(ResourceUtils.getColor(tabInfo.checkedTextColorRes));
        } else {
            titleView.setTextColor(ResourceUtils.getColor(tabInfo.normalTextColorRes));

        }
    }


    // 运营配色
    public final int getOperationColor(HomeTabInfo tabInfo, boolean isNight) {
        if (isNight) {
            if (tabInfo.checked) {
                return tabInfo.textHighLightNightColor;

            } else {
                return tabInfo.textNormalNightColor;
            }
        } else {

            if (tabInfo.checked) {
                return tabInfo.textHighLightColor;

            } else {
                return tabInfo.textNormalColor;
            }
        }

    }

    //获取图片
    public Drawable loadDrawable(int id) {
        return context.getResources().getDrawable(id);
    }

    /**
     * Builds the set but does not start it; setChecked passes it to switchAnimator.
     */
    public void playUncheckedAnimation() {
        ObjectAnimator animNormalIcon = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", 0f, 1f);
        animNormalIcon.setDuration(200);

        ObjectAnimator animSelectIcon = ObjectAnimator.ofFloat(selectedIcon.get(), "alpha", 1f, 0f);
        animSelectIcon.setDuration(200);

        // After 300 ms, once the 200 ms fade-out is done, the hidden selected icon shrinks to 0.9
        // in 1 ms. This is the start scale of the checked bounce.
        ObjectAnimator animSelectScaleX = ObjectAnimator.ofFloat(selectedIcon.get(), "scaleX", 1f, 0.90f);
        animSelectScaleX.setStartDelay(300);
        animSelectScaleX.setDuration(1);

        ObjectAnimator animSelectScaleY = ObjectAnimator.ofFloat(selectedIcon.get(), "scaleY", 1f, 0.90f);
        animSelectScaleY.setStartDelay(300);
        animSelectScaleY.setDuration(1);

        // The text colour goes from the checked colour to the normal colour, the reverse of
        // playCheckedAnimation.
        ValueAnimator animatorColor = createTextColorAnimator(getCheckedTextColor(tabInfo, AppRuntime.isNightMode()),
                getNormalTextColor(tabInfo, AppRuntime.isNightMode()));

        uncheckedAnimator = new AnimatorSet();
        uncheckedAnimator.playTogether(animNormalIcon, animSelectIcon, animSelectScaleX, animSelectScaleY, animatorColor);
    }

    public final ValueAnimator createTextColorAnimator(int startColor, int endColor){
        // ArgbEvaluator blends the alpha, red, green and blue channels separately between the two
        // colour ints over 200 ms.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (titleView != null) {
                    titleView.setTextColor((Integer) animation.getAnimatedValue());
                }
            }
        });
        animator.setDuration(200);
        return animator;
    }

    //获取正常颜色
    public final int getNormalTextColor(HomeTabInfo tabInfo, boolean isNight) {
        // 0, used as a colour, is fully transparent.
        if (tabInfo == null) {
            return 0;
        }

        // The nonzero test goes through getOperationColor, so it checks the colour for the tab's
        // current checked state, while the value returned is always the normal one.
        if (tabInfo.isOperation
                && getOperationColor(tabInfo, isNight) != 0) {

            if (DEBUG) {
                Log.d("BaseTabItemView", "------------------>getTabNormalColor: 获取运营文字正常颜色");
            }
            return isNight ? tabInfo.textNormalNightColor : tabInfo.textNormalColor;
        } else {
            return ResourceUtils.getColor(tabInfo.normalTextColorRes);
        }
    }

    //选中颜色
    public final int getCheckedTextColor(HomeTabInfo tabInfo, boolean isNight) {
        // Same choice as getNormalTextColor, but it returns the highlight colours.
        if (tabInfo == null) {
            return 0;
        }
        if (tabInfo.isOperation && getOperationColor(tabInfo, isNight) != 0) {

            if (DEBUG) {
                Log.d("BaseTabItemView", "------------------>getTabCheckedColor: 获取运营文字选中态颜色");
            }
            return isNight ? tabInfo.textHighLightNightColor : tabInfo.textHighLightColor;
        } else {
            return ResourceUtils.getColor(tabInfo.checkedTextColorRes);
        }
    }

    /**
     * Four cases: check an unchecked tab (checked set), re-check a checked tab (scale bounce),
     * uncheck while the loading icon is fully shown (loading set), and uncheck otherwise
     * (unchecked set). Unchecking an unchecked tab does nothing.
     */
    public final void setChecked(boolean check) {
        Animator toAnim = null;
        if (check) {
            if (!tabInfo.checked) {
                // The flag is flipped before the set is built and started, so any call made in the
                // meantime already sees the new state.
                tabInfo.checked = check;
                if (DEBUG) {
                    Log.d("BaseTabItemView", "------------------>setChecked: begin ");
                }
                long beginTime = System.currentTimeMillis();
                if (checkedAnimator != null) {
                    checkedAnimator.cancel();
                    checkedAnimator = null;
                }

                playCheckedAnimation();
                if (DEBUG) {
                    Log.d("BaseTabItemView", "------------------>setChecked: end, cost " + (System.currentTimeMillis() - beginTime));
                }
                toAnim = checkedAnimator;
            } else {
                //在播放loading动画时，不做动画切换
                if (selectedIcon == null || selectedIcon.get().getAlpha() != 1f) {
                    return;
                }

                if (scaleAnimator == null) {
                    playScaleAnimation();
                }

                toAnim = scaleAnimator;
            }
        } else {
            if (tabInfo.checked) {
                tabInfo.checked = check;
                // A loading icon at full alpha means the loading look is showing, so the loading
                // icon fades out instead of the selected one.
                if (loadingIcon != null && loadingIcon.get().getAlpha() == 1f) {
                    //loading状态下恢复
                    if (loadingAnimator != null) {
                        loadingAnimator.cancel();
                        loadingAnimator = null;
                    }
                    playLoadingAnimation();
                    toAnim = loadingAnimator;
                } else {
                    if (uncheckedAnimator != null) {
                        uncheckedAnimator.cancel();
                        uncheckedAnimator = null;
                    }
                    //非loading状态下恢复
                    playUncheckedAnimation();
                    toAnim = uncheckedAnimator;
                }
            }
        }

        // toAnim stays null when the call changes nothing.
        if (toAnim != null) {
            switchAnimator(toAnim);
        }
    }

    public void playScaleAnimation() {
        // The custom cubic-bezier interpolator shapes the 300 ms bounce of both axes.
        ObjectAnimator animSelectScaleX = ObjectAnimator.ofFloat(selectedIcon.get(), "scaleX", 0.9f, 1f);
        animSelectScaleX.setDuration(300);
        animSelectScaleX.setInterpolator(new CubicBezierInterpolator(0.30, 4.00, 0.80, 3.00));


        ObjectAnimator animSelectScaleY = ObjectAnimator.ofFloat(selectedIcon.get(), "scaleY", 0.9f, 1f);
        animSelectScaleY.setDuration(300);
        animSelectScaleY.setInterpolator(new CubicBezierInterpolator(0.30, 4.00, 0.80, 3.00));

        scaleAnimator = new AnimatorSet();
        scaleAnimator.playTogether(animSelectScaleX, animSelectScaleY);
    }

    public void playLoadingAnimation() {
        // Tabs built without loading support have no loading icon, and loadingAnimator stays null.
        if (loadingIcon == null) {
            return;
        }
        // Same shape as playUncheckedAnimation, except that the loading icon fades out instead of
        // the selected icon.
        ObjectAnimator animNormalIcon = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", 0f, 1f);
        animNormalIcon.setDuration(200);

        ObjectAnimator animLoadingIcon = ObjectAnimator.ofFloat(loadingIcon.get(), "alpha", 1f, 0f);
        animLoadingIcon.setDuration(200);

        ObjectAnimator animSelectScaleX = ObjectAnimator.ofFloat(selectedIcon.get(), "scaleX", 1f, 0.90f);
        animSelectScaleX.setStartDelay(300);
        animSelectScaleX.setDuration(1);

        ObjectAnimator animSelectScaleY = ObjectAnimator.ofFloat(selectedIcon.get(), "scaleY", 1f, 0.90f);
        animSelectScaleY.setStartDelay(300);
        animSelectScaleY.setDuration(1);

        ValueAnimator animatorColor = createTextColorAnimator(getCheckedTextColor(tabInfo, AppRuntime.isNightMode()),
                getNormalTextColor(tabInfo, AppRuntime.isNightMode()));

        loadingAnimator = new AnimatorSet();
        loadingAnimator.playTogether(animNormalIcon, animLoadingIcon, animSelectScaleX, animSelectScaleY,animatorColor);
    }

    public void playCheckedAnimation() {
        // The icon cross-fade takes 80 ms, the bounce 300 ms and the text colour 200 ms, all
        // starting together.
        ObjectAnimator animNormalIcon = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", 1f, 0f);
        animNormalIcon.setDuration(80);

        ObjectAnimator animSelectIcon = ObjectAnimator.ofFloat(selectedIcon.get(), "alpha", 0f, 1f);
        animSelectIcon.setDuration(80);

        ObjectAnimator animSelectScaleX = ObjectAnimator.ofFloat(selectedIcon.get(), "scaleX", 0.9f, 1f);
        animSelectScaleX.setDuration(300);
        animSelectScaleX.setInterpolator(new CubicBezierInterpolator(0.30, 4.00, 0.80, 3.00));

        ObjectAnimator animSelectScaleY = ObjectAnimator.ofFloat(selectedIcon.get(), "scaleY", 0.9f, 1f);
        animSelectScaleY.setDuration(300);
        animSelectScaleY.setInterpolator(new CubicBezierInterpolator(0.30, 4.00, 0.80, 3.00));

        ValueAnimator animatorColor = createTextColorAnimator(getNormalTextColor(tabInfo,  AppRuntime.isNightMode()),
                getCheckedTextColor(tabInfo, AppRuntime.isNightMode()));

        checkedAnimator = new AnimatorSet();
        checkedAnimator.playTogether(animNormalIcon, animSelectIcon, animSelectScaleX, animSelectScaleY,animatorColor);
    }

    public void selectTab() {
        setChecked(true);
    }

    /**
     * Inflates the layout into this view on every call. It must run before touch handling or
     * setChecked, which read tabInfo and the icons.
     */
    public void initTabView(HomeTabInfo tabInfo, boolean isLoading) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.novel_home_tab_item_layout_b, this, true);
        titleView = (TextView) findViewById(R.id.home_tab_item_textview);
        // With a null tabInfo, the layout and title view are set up, but the icons and tabInfo
        // stay unset.
        if (tabInfo == null) {
            return;
        }
        this.tabInfo = tabInfo;
        if (titleView != null) {
            titleView.setText(tabInfo.title);
            applyTextColor(this.tabInfo, AppRuntime.isNightMode());
        }
        // The lazy icons read the tabInfo passed to this call, not the field, when they first
        // inflate.
        normalIcon = new LazyView<ImageView>() {
            public ImageView icon;

            @Override
            public ImageView get() {
                if (icon == null) {
                    ViewStub stub = (ViewStub) findViewById(R.id.home_tab_item_imageview);
                    icon = (ImageView) stub.inflate();
                    // Each icon starts hidden; the end of this method, or an animation, raises its
                    // alpha.
                    icon.setAlpha(0.0f);

                    if (tabInfo.isOperation) {

                        if( AppRuntime.isNightMode()){
                            icon.setImageDrawable(tabInfo.normalNightIcon);
                        } else {
                            icon.setImageDrawable(tabInfo.normalIcon);
                        }

                    } else { //获取默认tab的图片
                        Drawable drawable = loadDrawable(tabInfo.normalIconRes);
                        if (drawable != null) {
                            icon.setImageDrawable(drawable);
                        } else {
                            icon.setImageDrawable(context.getResources().getDrawable(tabInfo.normalIconRes));
                        }
                    }
                }
                return icon;
            }

        };
        selectedIcon = new LazyView<ImageView>() {
            public ImageView icon;

            @Override
            public ImageView get() {
                if (icon == null) {
                    ViewStub stub = (ViewStub) findViewById(R.id.home_tab_item_imageview_select);
                    icon = (ImageView) stub.inflate();
                    icon.setAlpha(0.0f);

                    if (tabInfo.isOperation) {
                        if( AppRuntime.isNightMode()){
                            icon.setImageDrawable(tabInfo.selectedNightIcon);
                        } else {
                            icon.setImageDrawable(tabInfo.selectedIcon);
                        }

                    } else {//获取默认tab的选中图片
                        Drawable drawable = loadDrawable(tabInfo.selectedIconRes);
                        if (drawable != null) {
                            icon.setImageDrawable(drawable);
                        } else {
                            icon.setImageDrawable(context.getResources().getDrawable(tabInfo.selectedIconRes));
                        }
                    }
                }
                return icon;
            }

        };
        if (isLoading) {
            // Only created when isLoading is true; setTabInfo passes false.
            loadingIcon = new LazyView<ImageView>() {
                public ImageView icon;

                @Override
                public ImageView get() {
                    if (icon == null) {
                        ViewStub stub = (ViewStub) findViewById(R.id.home_tab_item_loading_view);
                        icon = (ImageView) stub.inflate();
                        icon.setAlpha(0.0f);
                        //获取loading图片
                        Drawable drawable = loadDrawable(R.drawable.novel_home_tab_loading);
                        if (drawable != null) {
                            icon.setImageDrawable(drawable);
                        } else {
                            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_home_tab_loading));
                        }
                    }
                    return icon;
                }

            };

        }
        // Only the icon for the current state is inflated and shown here; the other waits until an
        // animation or refresh calls get().
        if (tabInfo.checked) {
            selectedIcon.get().setAlpha(1f);
        } else {
            normalIcon.get().setAlpha(1f);
        }
    }

    //图标动画切换
    public void switchAnimator(Animator fromAnim) {
        // The parameter is the set to start. Cancelling leaves the properties at their midway
        // values, so a cancelled checked or loading set is pushed to its final look by hand.
        Animator toAnim = fromAnim;
        if (currentAnimator != null) {
            currentAnimator.cancel();
            // Only the checked set and the loading set are finished by hand; a cancelled unchecked
            // set or scale set keeps its midway values.
            if (currentAnimator == checkedAnimator) {
                normalIcon.get().setAlpha(0f);
                selectedIcon.get().setAlpha(1f);
                selectedIcon.get().setScaleX(1.0f);
                selectedIcon.get().setScaleY(1.0f);
                if (titleView != null) {
                    titleView.setTextColor(getCheckedTextColor(tabInfo, AppRuntime.isNightMode()));
                }
            } else if (currentAnimator == loadingAnimator) {
                loadingIcon.get().setAlpha(0f);
                normalIcon.get().setAlpha(1f);
                selectedIcon.get().setScaleX(0.9f);
                selectedIcon.get().setScaleY(0.9f);
                if (titleView != null) {
                    titleView.setTextColor(getNormalTextColor(tabInfo, AppRuntime.isNightMode()));
                }
            }
        }
        if (toAnim != null) {
            // Cancelling before starting restarts the set from its first values when it is the one
            // already running, as happens with the reused scaleAnimator.
            toAnim.cancel();
            toAnim.start();
            currentAnimator = toAnim;
        }
    }


    public void setTabInfo(HomeTabInfo tabInfo) {
        // Sets up the tab without a loading icon.
        initTabView(tabInfo, false);
    }

    public  static  abstract  class OnTabClickListener implements View.OnClickListener {

    }


    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
    }

    public void setTabOnClickListener(OnTabClickListener listener) {
        super.setOnClickListener(null);

    }

    public HomeTabInfo getHomeTabInfo() {
        // Null until initTabView receives a non-null HomeTabInfo.
        return tabInfo;
    }

    public void setTabTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }


    public void setBadgeShow(boolean show) {
    }

    /**
     * Runs 1000 ms after ACTION_DOWN while the press is still held. An unchecked tab gets a click,
     * as if tapped; a checked tab gets setChecked(true), which plays the bounce. Setting
     * longPressed makes the following ACTION_UP skip the tap handling.
     */
    public final class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            if (pressed) {
                longPressed = true;
                if (!tabInfo.checked) {
                    performClick();
                } else {
                    setChecked(true);
                }
            }
        }
    }

}
