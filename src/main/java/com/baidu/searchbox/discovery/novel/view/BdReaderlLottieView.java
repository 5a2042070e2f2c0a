/*
 * A Lottie view for the reader that loads a light or night playing asset by mode and plays it; a
 * theme change reloads the asset without cancelling or restarting playback.
 */
package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.config2.AdStatistics;
import internal.common.novel.view.theme.ThemeAnimation;

public class BdReaderlLottieView extends LottieAnimationView implements ThemeAnimation {
    public BdReaderlLottieView(Context context) {
        super(context);
    }

    public BdReaderlLottieView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BdReaderlLottieView(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
    }

    @Override
    public void onThemeChanged(int i2) {
        // Mode 0 selects the light asset; every other value selects the night one.
        AdStatistics.setLottieAnimation(this, i2 == 0 ? "lottie/tts/playing_light.json" : "lottie/tts/playing_night.json", "lottie/tts/images", 0);
    }

    @Override
    public void playAnimation(int i2) {
        // Stops any running animation before the asset is replaced and playback restarts.
        cancelAnimation();
        AdStatistics.setLottieAnimation(this, i2 == 0 ? "lottie/tts/playing_light.json" : "lottie/tts/playing_night.json", "lottie/tts/images", 0);
        playAnimation();
        // If isAnimating() is false after playAnimation(), the progress goes back to 0 so the first frame is shown.
        if (!isAnimating()) {
            setProgress(0.0f);
        }
    }
}
