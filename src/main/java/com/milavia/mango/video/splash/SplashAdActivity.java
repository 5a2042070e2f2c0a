/*
 * Shows the splash layout full screen for one second and then closes itself with RESULT_OK.
 * Callers open it through launchForResult and read the outcome in onActivityResult. Back presses
 * are ignored, so the posted timer is the only way out, and onDestroy drops that timer if the
 * screen goes away first.
 */
package com.milavia.mango.video.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.base.BaseActivity;

import app.stats.UmengReport;

/**
 * desc   : 开屏页广告
 */
public class SplashAdActivity extends BaseActivity {


    /**
     * Passing 0 for both animations makes the screen appear with no transition.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(
                new Intent(activity, SplashAdActivity.class), requestCode);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    @Override
    public void finish() {
        // The result is set before super.finish so that it is delivered, which means every exit
        // reports RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
        overridePendingTransition(0, 0);
    }

    // ========================================Override================================================


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        handler.postDelayed(this::finish, 1000);
        UmengReport.reportSplashPageShow(false);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    // ========================================Other===================================================

    public Handler handler = new Handler();

}
