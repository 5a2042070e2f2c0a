/*
 * Plays a first launch followed by a second one. On the first, the two consent dialogs appear, the
 * agreement link is followed, the splash is sent back with its result, and the three tabs are
 * switched between. The second launch keeps the consent stored by the first and goes straight to
 * the splash. `finishSplash` does the splash handoff for both launches.
 */
package com.milavia.mango.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.mine.MeFragment;
import com.milavia.mango.video.mine.WebActivity;
import com.milavia.mango.video.splash.SplashAdActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.data.AppPrefs;
import app.data.StubServer;
import app.tiny.TinyTabFragment;
import app.ui.dialog.PrivacyStep1Dialog;
import app.ui.dialog.PrivacyStep2Dialog;
import app.ui.home.HomeFragment;

/**
 * From the launcher: consent on a first run (its agreement link opens the web page), then the
 * splash, then the three tabs; a second run skips consent.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void firstRun() {
        // The store is cleared before each test, so the launch is a first run and the consent
        // dialog appears.
        StubServer.clearStore();
    }

    @Test
    public void firstRunAsksConsentThenSplashThenTabs_secondRunGoesStraightToSplash() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog step1 = ShadowDialog.getLatestDialog();
        assertTrue(step1 instanceof PrivacyStep1Dialog && step1.isShowing());
        Spanned content = (Spanned) ((TextView) step1.findViewById(R.id.content)).getText();
        // Clicking the first clickable span in the dialog text follows the agreement link, and the
        // click does not use its view, so null is passed.
        content.getSpans(0, content.length(), ClickableSpan.class)[0].onClick(null);
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        // The URL reaches the web screen in the "k_url" extra.
        assertTrue(link.getStringExtra("k_url").endsWith("/config/user-agreement.html"));
        // Rejecting on the first dialog brings up a second dialog instead of closing the app.
        step1.findViewById(R.id.reject).performClick();
        Dialog step2 = ShadowDialog.getLatestDialog();
        assertTrue(step2 instanceof PrivacyStep2Dialog && step2.isShowing());
        step2.findViewById(R.id.accept).performClick();
        // Accepting on the second dialog stores the consent flag.
        assertTrue(AppPrefs.isPriA());

        finishSplash(main);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
        main.binding.tinyTab.performClick();
        main.binding.meTab.performClick();
        assertTrue(main.fragments[1] instanceof TinyTabFragment);
        assertTrue(main.fragments[2] instanceof MeFragment && main.fragments[2].isResumed());
        // Switching tabs resumes the fragment chosen last and leaves the home fragment not
        // resumed.
        assertFalse(main.fragments[0].isResumed());

        // The dialog shadow is reset, so the null check below can only see dialogs from the new
        // launch.
        ShadowDialog.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Consent stored by the first launch means no dialog at all this time.
        assertEquals(null, ShadowDialog.getLatestDialog());
        finishSplash(again);
        assertTrue(again.fragments[0] instanceof HomeFragment && again.fragments[0].isResumed());
    }

    /** The splash started for a result closes itself after a second and hands RESULT_OK back. */
    private static void finishSplash(MainActivity main) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SplashAdActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<SplashAdActivity> splash = Robolectric.buildActivity(SplashAdActivity.class, started.intent).setup();
        // One second of looper time lets the splash close itself and set `RESULT_OK`.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash.get()).getResultCode());
        // Robolectric does not pass the result back by itself, so it is delivered to the main
        // activity here.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The tab bar is checked once the main activity has its result.
        assertEquals(View.VISIBLE, main.binding.homeTab.getVisibility());
    }
}
