package i.c.j.d0.ad;

import android.view.View;

import app.runtime.AppRuntime;
import pay.widget.purchase.AdEventBus;

public class AdViewAttachHandler implements View.OnAttachStateChangeListener {

    public final InnerAdView owner;

    /**
     * The page-change check runs first. Then listeners are registered, and the theme is applied at
     * once so an attached view matches the current mode.
     */
    @Override
    public void onViewAttachedToWindow(View view) {
        InnerAdView.dispatchPageChange(this.owner);
        owner.registerThemeListener();
        owner.onThemeChanged(AppRuntime.isNightMode());
        owner.registerRewardListener();
    }

    /**
     * Unregisters by tag and by owner (the owner's theme listener). The lock tag is shared, so this
     * also removes the reward listener of any other InnerAdView.
     */
    @Override
    public void onViewDetachedFromWindow(View view) {
        AdEventBus.unregister("EVENT_TAG_THEME_CHANGE");
        AdEventBus.unregister(owner);
        AdEventBus.unregister(InnerAdView.lock);
    }

    public AdViewAttachHandler(InnerAdView innerAdView) {
        this.owner = innerAdView;
    }
}
