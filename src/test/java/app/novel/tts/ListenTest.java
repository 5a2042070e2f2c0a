/*
 * Gives the shared listening setup and helpers: a reset of every singleton that keeps state
 * between tests, a reader opened on a book added to the shelf, a view search by text, and the "听书"
 * entry that starts speech. `ListenRulesTest` calls `fresh`, `pageModeOff` and the static helpers
 * directly. Its own test follows one page from the reader into the player screen and checks pause,
 * resume and chapter turns against what the shadow speech engine last spoke.
 */
package app.novel.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

import app.common.model.BookDetail;
import app.data.StubServer;
import app.navigation.ActivityTracker;
import app.novel.home.NovelHomeBridge;
import app.pagination.model.PageData;
import app.reader.page.LineInfo;
import novel.reader.app.state.AppState;
import novel.shelf.NovelBookShelfManager;

/**
 * Job 17 from a shelf tap (page mode 1): the reader's listen entry speaks the page shown; the
 * listening panel opens the player screen, which pauses, plays and turns chapters.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenTest {
    @Before
    public void fresh() throws Exception {
        StubServer.freshShelf();
        // The tracker is dropped and rebuilt, so it only knows about the activities started in
        // this test.
        ActivityTracker.instance = null;
        ActivityTracker.getInstance();
        // The listening singletons keep the last test's start, network answer, player and dialog.
        novel.reader.core.tts.TtsManager.getInstance().started = false;
        novel.sdk.core.feature.tts.player.config.NetworkConfirmConfig.confirmed = false;
        app.reader.player.PlayerManager.getInstance().readerView = null;
        pay.widget.purchase.AdEventBus.dialog = null;
        // Preferences are cleared with `commit`, so they are empty before the server starts and
        // the reader reads them.
        AppState.prefs().edit().clear().commit();
        StubServer.start();
        // Page mode is set last, after everything has been reset, and `pageModeOff` sets it back
        // to 0.
        NovelHomeBridge.setPageMode(1);
    }

    @After
    public void pageModeOff() throws Exception {
        // The server is quiesced before page mode is reset, so no pending response lands after
        // teardown has begun.
        StubServer.quiesce();
        NovelHomeBridge.setPageMode(0);
    }

    static FBReader open(long gid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookDetail book = new BookDetail();
        book.gId = gid;
        book.novelName = "长河落日";
        book.type = 1;
        NovelBookShelfManager.getInstance(app).addToShelf(book, true);
        NovelBookShelfManager.getInstance(app).startReader(app, String.valueOf(gid), "shelf", 0, null, null, null, null, false, "0");
        // `startReader` only fires an intent, and the reader activity is built from that intent.
        FBReader reader = Robolectric.buildActivity(FBReader.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The current page stays null until the first chapter is laid out, so the wait ends once
        // there is a page to read.
        StubServer.idleUntil(() -> reader.state.pageView.currentPage != null);
        return reader;
    }

    static String text(PageData page) {
        StringBuilder text = new StringBuilder();
        for (LineInfo line : page.lines) {
            // Lines are joined with no separator, which matches the spoken text exactly in the
            // `assertEquals` calls.
            text.append(line.getText());
        }
        return text.toString();
    }

    /**
     * Searches depth first in child order for the first `TextView` whose characters equal the
     * text, and returns null when nothing matches, so a missing label shows up as a
     * `NullPointerException` at the caller's `performClick`.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition tests for `ViewGroup` every time, so a view that is not a group ends
        // the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The listen entry of the reader's menu: reading aloud starts; the speech engine's next page waits (held). */
    static TextToSpeech listen(FBReader reader, boolean held) throws Exception {
        reader.presenter.toggleMenu();
        withText(reader.presenter.mainMenu, "听书").performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (held) {
            // With no progress listener, the engine's completion is never reported, and the reader
            // stays on the page it spoke.
            tts.setOnUtteranceProgressListener(null);
        }
        // The main looper is idled so the speech that the menu click posted has run before the
        // engine is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return tts;
    }

    /** A tap on the player screen's view (its taps are taken a second apart). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // The looper is idled again after the click, so the work the tap posted is finished before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listenSpeaksThePageAndThePlayerScreenPlaysPausesAndTurnsChapters() throws Exception {
        FBReader reader = open(4001);
        // The page text is captured before listening starts, so the tests compare against the page
        // that was on screen.
        String page = text(reader.state.animator().getCurrentPage());
        TextToSpeech tts = listen(reader, true);
        assertEquals(page, shadowOf(tts).getLastSpokenText());
        assertTrue(reader.presenter.voiceMenu.isShowing());

        withText(reader.presenter.voiceMenu, "播放器").performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup().get();
        assertEquals("长河落日", player.bookNameView.getText().toString());
        tap(player.playButton);
        assertEquals(VoicePlayManager.m_2.PAUSE, reader.state.voicePlayManager.Z());
        // Pausing stops the engine as well as changing the manager's state.
        assertTrue(shadowOf(tts).isStopped());
        tap(player.playButton);
        assertEquals(VoicePlayManager.m_2.PLAY, reader.state.voicePlayManager.Z());
        assertEquals(page, shadowOf(tts).getLastSpokenText());

        tap(player.nextButton);
        // "Next" moves to chapter index 1, whose first page is spoken and whose title, "第二章 夜宿",
        // appears on the player.
        StubServer.idleUntil(() -> reader.state.pageView.currentPage.chapterIndex == 1);
        assertEquals(text(reader.state.pageView.currentPage), shadowOf(tts).getLastSpokenText());
        assertEquals("第二章 夜宿", player.chapterNameView.getText().toString());
        tap(player.previousButton);
        StubServer.idleUntil(() -> reader.state.pageView.currentPage.chapterIndex == 0);
        // "Previous" goes back to index 0 and speaks the same first page that was captured at the
        // start.
        assertEquals(page, shadowOf(tts).getLastSpokenText());
    }
}
