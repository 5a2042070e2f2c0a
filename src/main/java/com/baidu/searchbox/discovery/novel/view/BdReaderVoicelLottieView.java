/*
 * A Lottie view for the reader that shows a static stop drawable and switches between a light and
 * a night JSON asset, both using the same images folder, based on the mode passed in. A theme
 * change only reloads the asset through AdStatistics.setLottieAnimation. playAnimation(int) also
 * resets the image and starts playback.
 */
package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.example.novelaarmerge.R;

import app.browser.sailor.adapter.ResourceUtils;
import app.config2.AdStatistics;
import internal.common.novel.view.theme.ThemeAnimation;

public class BdReaderVoicelLottieView extends LottieAnimationView implements ThemeAnimation {
    public BdReaderVoicelLottieView(Context context) {
        super(context);
    }

    public BdReaderVoicelLottieView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BdReaderVoicelLottieView(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
        // Only this constructor sets the stop drawable up front; the other two leave the image as
        // the superclass sets it.
        setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_tts_ai_play_stop));
    }

    @Override
    public void onThemeChanged(int i2) {
        // Mode 0 picks the light asset and any other value, such as 1, picks the night one; no
        // playback is started here.
        AdStatistics.setLottieAnimation(this,
                i2 == 0 ? "lottie/tts/reader_vip_animation_light.json" : "lottie/tts/reader_vip_animation_night.json",
                "lottie/tts/images", 0);
    }

    @Override
    public void playAnimation(int i2) {
        // Cancels, shows the static stop drawable until the asset has loaded, then loads the
        // asset and plays.
        cancelAnimation();
        setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_voice_tts_ai_play_stop));
        AdStatistics.setLottieAnimation(this,
                i2 == 0 ? "lottie/tts/reader_vip_animation_light.json" : "lottie/tts/reader_vip_animation_night.json",
                "lottie/tts/images", 0);
        playAnimation();
    }
}
