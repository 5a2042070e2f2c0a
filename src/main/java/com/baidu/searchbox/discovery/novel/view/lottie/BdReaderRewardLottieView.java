/*
 * A Lottie view that plays a reward animation and reloads its light or night asset only when the
 * mode differs from the last one played.
 */
package com.baidu.searchbox.discovery.novel.view.lottie;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import internal.common.novel.view.theme.ThemeAnimation;

public class BdReaderRewardLottieView extends LottieAnimationView implements ThemeAnimation {
    /**
     * -1 until the first play; after that, the mode of the asset last loaded.
     */
    public int lastThemeMode = -1;

    public BdReaderRewardLottieView(Context context) {
        super(context);
    }

    public BdReaderRewardLottieView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BdReaderRewardLottieView(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
    }

    @Override
    public void onThemeChanged(int i2) {
        // Only pauses; the asset for the new mode is loaded on the next playAnimation(int).
        pauseAnimation();
    }

    @Override
    public void playAnimation(int i2) {
        setProgress(0.0f);
        int i3 = this.lastThemeMode;
        // Example: a first play(1) loads the night asset and, being first, sets repeat count 1 and
        // speed 1.2; play(1) again skips both; play(0) then loads the light asset.
        if (i3 < 0 || i3 != i2) {
            setAnimation(i2 == 0 ? "lottie/reward/playing_light.json" : "lottie/reward/playing_night.json");
        }
        if (this.lastThemeMode < 0) {
            setRepeatCount(1);
            setSpeed(1.2f);
        }
        this.lastThemeMode = i2;
        playAnimation();
    }
}
