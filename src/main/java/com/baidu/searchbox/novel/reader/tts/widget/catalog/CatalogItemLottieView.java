/*
 * A Lottie view that serves as the playing indicator in catalog rows, implementing
 * PlayingIndicator's start and stop calls. The int mode chooses assets: 0 selects the light
 * animation and any other value the night one.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.config2.AdStatistics;
import core.common.novel.model.indicator.PlayingIndicator;

public class CatalogItemLottieView extends LottieAnimationView implements PlayingIndicator {
    public CatalogItemLottieView(Context context) {
        super(context);
    }

    public CatalogItemLottieView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CatalogItemLottieView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void startPlaying(final int mode) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mode == 0) {
                    AdStatistics.loadAnimation(CatalogItemLottieView.this, "lottie/tts/catalog_playing_light.zip", "lottie/tts/images", 0);
                } else {
                    AdStatistics.loadAnimation(CatalogItemLottieView.this, "lottie/tts/catalog_playing_night.zip", "lottie/tts/images", 0);
                }
            }
        }, 50L);
    }

    @Override
    public void stopPlaying(int mode) {
        // mode is not read here. The animation is cancelled, progress goes back to 0 when nothing
        // is animating, and then playAnimation is called.
        cancelAnimation();
        if (!isAnimating()) {
            setProgress(0.0f);
        }
        playAnimation();
    }
}
