package org.geometerplus.fbreader.fbreader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.novel.reader.module.tts.ReaderController;
import app.pagination.model.PageData;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReaderCallback;
import app.reader.menu.ReaderUtils;
import app.reader.page.LineInfo;
import app.reader.page.TextPageAnimator;
import app.tts.dispatch.TtsMessageBuilder;
import app.view.pages.PageAnimator;
import novel.reader.app.state.AppState;

/**
 * Stand-in for the reading engine's read-aloud player (org.geometerplus.fbreader.fbreader.
 * VoicePlayManager), under its short member names, speaking through Android's TextToSpeech. s()
 * reads aloud from a position of the book (chapter * PAGE_SPAN + page; a negative one is the page
 * the paged reader shows) once the host lets listening play ("CHECK_CAN_PLAY_LEGAL_TTS"), page after
 * page and on into the next chapter, which the reader loads (a paid chapter not bought shows the pay
 * panel, which stops it, and the host is told to sell it: NOVEL_MSG_SHOW_CHARGE_MENU); v() sets
 * the play state (m_2: PLAY speaks the page, PAUSE stops the speech and keeps the page, STOP ends) and tells the host (onVoicePlayStart / onVoicePlayPause /
 * onVoicePlayStop); C() stops, Z() is the state, q() lets the speech engine go. Each page is spoken
 * at the speed ("speed" of VoicePlaySettings: 3 to 9, 0.5x to 2x, also handed with the text as its
 * "rate") and in the voice (L, by the "speaker" index: a pitch each) set when it starts; the host
 * hears which page of how many it is and whether a previous / next chapter follows.
 */
public class VoicePlayManager extends UtteranceProgressListener implements TextToSpeech.OnInitListener {
    /** The play state. */
    public enum m_2 {
        PLAY,
        PAUSE,
        STOP
    }

    /** Positions of one chapter: a position is chapter * PAGE_SPAN + page. */
    public static final long PAGE_SPAN = 100000L;

    /** The voices to read with. */
    public static volatile List<VoicePlayItem> L = new ArrayList<>(Arrays.asList(
            new VoicePlayItem("标准女声", 1.2f), new VoicePlayItem("标准男声", 0.8f),
            new VoicePlayItem("情感女声", 1.4f), new VoicePlayItem("情感男声", 0.65f)));

    /** The book's own voice: none here, the reader picks from L. */
    public static VoicePlayItem i() {
        return null;
    }

    public final AppState host;
    public TextToSpeech engine;
    public m_2 state = m_2.STOP;
    public long position = -1;
    public boolean playing;
    /** The page that is being spoken. */
    public PageData spokenPage;
    /** A page is awaited (its chapter loads); it is spoken once the reader shows it. */
    public boolean waiting;
    private String pending;
    private int utterance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public VoicePlayManager(AppState host) {
        this.host = host;
    }

    private TextPageAnimator pages() {
        return host.animator();
    }

    /** The host lets listening play (reward time and VIP checks). */
    private boolean allowed() {
        ReaderCallback callback = ReaderUtils.getCallback();
        if (callback == null) {
            return false;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("isTtsPlaying", state == m_2.PLAY);
            param.put("ttsParams", host.options.toString());
        } catch (Exception ignored) {
        }
        return !Boolean.FALSE.equals(callback.getReaderData("CHECK_CAN_PLAY_LEGAL_TTS", param));
    }

    /** Reads aloud from the position (the three flags tell how to start; they are kept as given). */
    public void s(long position, int paragraph, int restart, int mode) {
        if (!allowed()) {
            return;
        }
        this.position = position;
        if (engine != null) {
            engine.stop();
        }
        if (position >= 0 && (int) (position / PAGE_SPAN) != host.getCurrentChapterIndex()) {
            waiting = true;
            state = m_2.STOP;
            v(m_2.PLAY);
            pages().moveTo((int) (position / PAGE_SPAN), null);
            return;
        }
        if (position >= 0) {
            pages().cursor.pageIndex = (int) (position % PAGE_SPAN);
            host.showChapter(host.getCurrentChapterIndex());
        }
        state = m_2.STOP;
        v(m_2.PLAY);
    }

    public m_2 Z() {
        return state;
    }

    public void v(m_2 next) {
        m_2 before = state;
        state = next;
        playing = next == m_2.PLAY;
        ReaderCallback callback = ReaderUtils.getCallback();
        if (next == m_2.PLAY) {
            if (!waiting) {
                speakPage();
            }
            if (before != m_2.PLAY && callback != null) {
                callback.setTtsParams(host.options.toString());
                callback.onVoicePlayStart(currentPosition(), host.book.createBookInfo(), "reader", host.options.toString());
            }
            return;
        }
        boolean locked = waiting && next == m_2.STOP && host.content.blocked.get(host.getCurrentChapterIndex()) != null;
        waiting = false;
        if (engine != null) {
            engine.stop();
        }
        if (before == m_2.PLAY && callback != null) {
            if (next == m_2.PAUSE) {
                callback.onVoicePlayPause();
            } else {
                callback.onVoicePlayStop();
            }
        }
        if (locked) {
            ReaderUtils.getString("NOVEL_MSG_SHOW_CHARGE_MENU", null);
        }
    }

    public void C() {
        v(m_2.STOP);
    }

    /** Lets the speech engine go; a later page makes a new one. */
    public void q() {
        if (engine != null) {
            engine.shutdown();
            engine = null;
        }
    }

    /** The page playing is spoken again with the settings now. */
    public void restart() {
        if (state == m_2.PLAY && !waiting) {
            speakPage();
        }
    }

    /** A message (such as a guide's) is spoken in place of the page. */
    public void say(String text) {
        speak(text, "message");
    }

    /** Where the reading is: chapter * PAGE_SPAN + page. */
    public long currentPosition() {
        return host.getCurrentChapterIndex() * PAGE_SPAN + Math.max(0, pages().cursor.pageIndex);
    }

    /** The reader shows a page: one that was awaited is spoken. */
    public void onPageShown() {
        if (waiting && state == m_2.PLAY) {
            waiting = false;
            speakPage();
        }
    }

    /** The awaited chapter could not be loaded: the host hears of it and the reading stops. */
    public void onLoadFailed() {
        if (waiting && state == m_2.PLAY) {
            ReaderUtils.getString("NOVEL_MSG_LOAD_CHAPTER_FAIL", null);
            C();
        }
    }

    private void speakPage() {
        PageData page = pages().getCurrentPage();
        if (page == null) {
            waiting = true;
            return;
        }
        spokenPage = page;
        StringBuilder text = new StringBuilder();
        for (LineInfo line : page.lines) {
            text.append(line.getText());
        }
        speak(text.toString(), "page_" + (++utterance));
        List<PageData> chapter = host.getPages(page.chapterIndex);
        TtsMessageBuilder.getInstance().getMaxProgressMessage(String.valueOf(chapter == null ? 1 : chapter.size()));
        TtsMessageBuilder.getInstance().getProgressChangedMessage(String.valueOf(page.pageIndex));
        ReaderController.getInstance().checkFirstLast(page.chapterIndex);
    }

    private void speak(String text, String id) {
        int speed = VoicePlaySettings.getSpeed();
        float rate = VoicePlaySettings.getRate();
        int speaker = VoicePlaySettings.getSpeakerIndex();
        VoicePlayItem voice = L.get(Math.max(0, Math.min(L.size() - 1, speaker)));
        try {
            host.options.put("speed", speed).put("speaker", speaker);
        } catch (Exception ignored) {
        }
        if (engine == null) {
            engine = new TextToSpeech(host.reader, this);
            engine.setOnUtteranceProgressListener(this);
        }
        engine.setSpeechRate(rate);
        engine.setPitch(voice.pitch);
        Bundle params = new Bundle();
        params.putInt("rate", (int) (rate * 100));
        params.putFloat("pitch", voice.pitch);
        if (engine.speak(text, TextToSpeech.QUEUE_FLUSH, params, id) == TextToSpeech.ERROR) {
            pending = text;
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS && pending != null && state == m_2.PLAY) {
            String text = pending;
            pending = null;
            speak(text, "page_" + (++utterance));
        }
    }

    @Override
    public void onStart(String utteranceId) {
    }

    /** A page is spoken: the next one follows (the next chapter's first after a chapter's last). */
    @Override
    public void onDone(final String utteranceId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (state != m_2.PLAY || !("page_" + utterance).equals(utteranceId)) {
                    return;
                }
                if (!pages().canNavigate(PageAnimator.PageTurnDirection.next)) {
                    C();
                    return;
                }
                waiting = true;
                pages().gotoPage(PageAnimator.PageTurnDirection.next);
            }
        });
    }

    @Override
    public void onError(String utteranceId) {
        onDone(utteranceId);
    }

    /** The speaker of the reader service's running reader, for the host's players. */
    public static VoicePlayManager current() {
        AppState state = NovelServiceLocator.getInstance(lib.base.novel.app.AppHolder.appContext).readerHost;
        return state == null ? null : state.voicePlayManager;
    }
}
