/*
 * Makes the video view the whole content, then chooses the request by the extra: 4000 or 6000 ask
 * NovelAdRepository for the TTS ad, and any other value asks for the reward ad. Both outcomes
 * arrive through Kotlin function objects that move the work onto the UI thread. The video view's
 * player follows the activity's resume, pause and destroy.
 */
package com.baidu.searchbox.novel.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.ad.AdInfo;
import app.novel.ads.NovelAdRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The reward ("jili") video screen, full screen: it asks the ad service for the reward ad and plays
 * it in NovelAdJiliVideoView. The opener names the ad's kind ("source_invoke_encourage_video", 1000
 * for the pay preview, 4000 / 6000 for listening: the listening reward ad) and hands the book and
 * chapter (bookid, chapterID), the reward and the chapter's price. No ad: the video's error view shows. Back closes only as the view allows.
 */
public class NovelAdJiliVideoActivity extends Activity {
    public NovelAdJiliVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoView = new NovelAdJiliVideoView(this);
        setContentView(videoView);
        // 1000 is used when the opener passes no such extra.
        final int adType = getIntent().getIntExtra("source_invoke_encourage_video", 1000);
        Function1<AdInfo, Unit> onAd = new Function1<AdInfo, Unit>() {
            @Override
            public Unit invoke(final AdInfo info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The ad may arrive after the screen is closing or the player is gone, and
                        // in that case it is dropped.
                        if (isFinishing() || videoView.player == null) {
                            return;
                        }
                        // The request kind is copied into the ad before the ad reaches the view.
                        info.adType = adType;
                        videoView.setNovelAdDataInfo(info);
                        // Resuming after the data is set starts the view with it, because the
                        // activity's own onResume may already have run without an ad.
                        videoView.onResume();
                    }
                });
                return Unit.INSTANCE;
            }
        };
        Function0<Unit> noAd = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoView.showErrorView();
                    }
                });
                return Unit.INSTANCE;
            }
        };
        if (adType == 4000 || adType == 6000) {
            NovelAdRepository.INSTANCE.requestTtsAd(onAd, noAd);
        } else {
            NovelAdRepository.INSTANCE.requestRewardAd(onAd, noAd);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pausePlayer();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy.
        videoView.destroyPlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so finishAd(false) alone decides what back does.
        videoView.finishAd(false);
    }
}
