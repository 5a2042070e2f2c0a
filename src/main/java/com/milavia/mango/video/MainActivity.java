/*
 * A fresh launch goes either to the privacy prompts or, once consent is stored, straight to the
 * splash, whose result selects the home tab. The three pages are created only on first selection
 * and kept in fragments, tagged tab0 to tab2 so they can be found again after recreation.
 * currentTab is -1 until a page shows, and it tells onClick whether a tap is a switch or a
 * refresh. The wallpaper result also comes back here and is turned into an event, a report and a
 * toast.
 */
package com.milavia.mango.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.mine.MeFragment;
import com.milavia.mango.video.splash.SplashAdActivity;
import com.milavia.mango.video.view.TabView;
import com.milavia.mango.video.wallpaper.VideoWallpaper;

import org.greenrobot.eventbus.EventBus;

import app.data.AppPrefs;
import app.event.RefreshPageEvent;
import app.event.WallpaperSuccessEvent;
import app.stats.UmengReport;
import app.tiny.TinyTabFragment;
import app.ui.binding.ActivityMainBinding;
import app.ui.dialog.PrivacyStep1Dialog;
import app.ui.dialog.PrivacyStep2Dialog;
import app.ui.home.HomeFragment;
import app.util.ToastUtils;

/**
 * The launcher: on a first run the two privacy prompts, then the splash, then the three tabs home,
 * tiny and me. Tapping the tab on screen again refreshes its page.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both request codes are told apart in onActivityResult, so they must stay different.
     */
    public static final int REQUEST_SPLASH = 4097;
    /** The request code the tiny tab sets the live wallpaper with. */
    public static final int REQUEST_WALLPAPER = 4096;

    public ActivityMainBinding binding;
    public TabView[] tabs;
    public Fragment[] fragments = new Fragment[3];
    /**
     * -1 means no tab is shown yet, which is the only case where the splash result picks tab 0.
     */
    public int currentTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityMainBinding.inflate(getLayoutInflater())).getRoot());
        tabs = new TabView[]{binding.homeTab, binding.tinyTab, binding.meTab};
        binding.homeTab.setData(R.drawable.ic_tab_home, R.string.tab_home);
        binding.tinyTab.setData(R.drawable.ic_tab_tiny, R.string.tab_tiny);
        binding.meTab.setData(R.drawable.ic_tab_me, R.string.tab_me);
        for (TabView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // After recreation the fragment manager already holds the pages, so they are found by tag
        // instead of being made again, and the one not hidden becomes the current tab.
        if (savedInstanceState != null) {
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (fragments[i] != null && !fragments[i].isHidden()) currentTab = i;
            }
            // With no visible page, the prompts show only if consent is still missing; the splash
            // is not launched from this branch.
            if (currentTab >= 0) {
                selectTab(currentTab);
            } else if (!AppPrefs.isPriA()) {
                showPrivacyStep1();
            }
            return;
        }
        if (AppPrefs.isPriA()) {
            SplashAdActivity.launchForResult(this, REQUEST_SPLASH);
        } else {
            showPrivacyStep1();
        }
    }

    /** The first prompt; rejecting it leads to the second, agreeing to the splash. */
    public final void showPrivacyStep1() {
        UmengReport.reportPrivacyDialogShow();
        new PrivacyStep1Dialog(this, agree -> {
            UmengReport.reportPrivacyClick(agree);
            if (agree) {
                // Agreeing on either prompt takes the same path.
                onPrivacyAgreed();
            } else {
                showPrivacyStep2();
            }
        }).show();
    }

    /** The second prompt; rejecting it again closes the app. */
    public final void showPrivacyStep2() {
        UmengReport.reportPrivacyDialogShow();
        new PrivacyStep2Dialog(this, agree -> {
            UmengReport.reportPrivacyClick(agree);
            if (agree) {
                onPrivacyAgreed();
            } else {
                finish();
            }
        }).show();
    }

    public final void onPrivacyAgreed() {
        // Consent is stored first so the next launch skips the prompts. Analytics starts here
        // because App.onCreate ran before consent and skipped it.
        AppPrefs.setPriA(true);
        UmengReport.init(this);
        SplashAdActivity.launchForResult(this, REQUEST_SPLASH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The splash's result code is not checked: any return from it counts as shown.
        if (requestCode == REQUEST_SPLASH) {
            UmengReport.reportSplashShow();
            UmengReport.reportMainPageShow();
            // Only when no tab is showing yet, so a tab already chosen is kept.
            if (currentTab < 0) {
                selectTab(0);
            }
        } else if (requestCode == REQUEST_WALLPAPER) {
            if (resultCode == RESULT_OK) {
                // The tiny tab saves the video's state once the wallpaper is really ours.
                if (VideoWallpaper.isCurrentWallpaper(getApplicationContext())) {
                    EventBus.getDefault().post(new WallpaperSuccessEvent());
                    UmengReport.reportWallpaperSuccess();
                    ToastUtils.showToastRes(R.string.set_success);
                }
            } else {
                // A wallpaper set that did not return RESULT_OK clears the pending video path.
                VideoWallpaper.setVideoPath(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With tab 1 shown, tapping tab 1 posts RefreshPageEvent, while tapping tab 0 reports the
        // tab click and switches to tab 0.
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                if (i == currentTab) {
                    EventBus.getDefault().post(new RefreshPageEvent());
                } else {
                    if (i == 0) UmengReport.reportLandscapeTabClick();
                    selectTab(i);
                }
            }
        }
    }

    /**
     * Shows the tab's page and hides the others; a hidden page is held at STARTED, so only the
     * page on screen is resumed and answers a refresh.
     */
    public final void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                // The cap at STARTED pauses hidden pages without stopping them.
                transaction.hide(fragments[i]).setMaxLifecycle(fragments[i], Lifecycle.State.STARTED);
                tabs[i].resetState();
            }
        }
        if (fragments[index] == null) {
            // 0 is home, 1 is tiny and any other index is me; the tag matches the lookup in
            // onCreate.
            fragments[index] = index == 0 ? HomeFragment.newInstance()
                    : index == 1 ? TinyTabFragment.newInstance() : MeFragment.newInstance();
            transaction.add(R.id.fragment_container, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // commitNow applies the change at once, so the tab state and currentTab set below match
        // what is on screen.
        transaction.setMaxLifecycle(fragments[index], Lifecycle.State.RESUMED).commitNow();
        tabs[index].setSelectedState();
        currentTab = index;
    }
}
