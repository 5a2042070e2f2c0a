/*
 * Every method looks up the reader's AppState afresh through ReaderUtils and does nothing when
 * there is none, so commands that arrive with no book open are dropped. Positions passed to the
 * speaker's s(...) are a single index, chapter * PAGE_SPAN plus the page in that chapter; -1 is
 * passed where reading starts from the page shown. Most actions finish by refreshing the listening
 * panel, when one exists.
 */
package novel.reader.core.tts.player;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.novel.reader.module.tts.ProgressTracker;
import app.novel.reader.module.tts.VoiceDataHolder;
import app.reader.chapter.ReadProgress;
import app.reader.menu.ReaderPresenter;
import app.reader.menu.ReaderUtils;
import novel.reader.app.state.AppState;
import reader.tts.speed.TtsPanel;

/**
 * The reader's side of listening, as the host's commands drive it (ReaderCommandHandler): the
 * paged reader's speaker (its state's VoicePlayManager) starts at a book's place or a chapter,
 * turns to the previous / next chapter, goes to a page, pauses and plays, speaks again with new
 * settings, and lets go; the listening panel shows what plays.
 */
public class ReaderPlayerHolder {
    private static final ReaderPlayerHolder INSTANCE = new ReaderPlayerHolder();

    public static ReaderPlayerHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static ReaderPlayerHolder getPlayer() {
        return INSTANCE;
    }

    /**
     * Returns null when the reader has no state.
     */
    private static VoicePlayManager engine() {
        AppState state = ReaderUtils.getAppState();
        return state == null ? null : state.voicePlayManager;
    }

    /** Reading aloud starts at the book's chapter and place (those of the reader when it gives none). */
    public void startVoice(ReadProgress progress) {
        AppState state = ReaderUtils.getAppState();
        if (state == null) {
            return;
        }
        // Voice data is loaded from the state before the reader moves or speaks.
        VoiceDataHolder.getInstance().load(state);
        int chapter = progress.chapterIndex;
        // Moves only for a non-negative chapter that differs from the current one. Example: with
        // chapter 3 shown and progress at chapter 5, offset 120, the reader moves to 5/120, then
        // speaks from the page shown.
        if (chapter >= 0 && chapter != state.getCurrentChapterIndex()) {
            state.animator().moveTo(chapter, progress.chapterOffset);
        }
        state.voicePlayManager.s(-1, 0, 1, 0);
        refreshPlayer();
    }

    /** Reading aloud goes on from the start of the chapter. */
    public void startChapter(int chapter) {
        AppState state = ReaderUtils.getAppState();
        // Out-of-range chapters are ignored, so playNext on the last chapter and playPrevious on
        // the first do nothing. Chapter 2 starts at index 2 * PAGE_SPAN.
        if (state != null && chapter >= 0 && chapter < state.getChapterCount()) {
            state.voicePlayManager.s(chapter * VoicePlayManager.PAGE_SPAN, 0, 1, 0);
            refreshPlayer();
        }
    }

    public void playNext() {
        AppState state = ReaderUtils.getAppState();
        if (state != null) {
            // Counts from the reader's current chapter.
            startChapter(state.getCurrentChapterIndex() + 1);
        }
    }

    public void playPrevious() {
        AppState state = ReaderUtils.getAppState();
        if (state != null) {
            startChapter(state.getCurrentChapterIndex() - 1);
        }
    }

    /** Reading aloud goes on at the page the player's seek bar was let go on. */
    public void gotoPosition() {
        AppState state = ReaderUtils.getAppState();
        int page = ProgressTracker.getInstance().targetPage;
        // A negative target page is ignored. Unlike the other moves, this one does not refresh the
        // panel.
        if (state != null && page >= 0) {
            state.voicePlayManager.s(state.getCurrentChapterIndex() * VoicePlayManager.PAGE_SPAN + page, 0, 1, 0);
        }
    }

    /** The offline speaker (this engine's) reads from the page shown. */
    public void startOldVoice() {
        VoicePlayManager engine = engine();
        if (engine != null) {
            engine.s(-1, 0, 1, 0);
        }
    }

    /** The host's play / pause / stop ("play", "pause", "stop"). */
    public void onPlayStatusChanged(String status) {
        VoicePlayManager engine = engine();
        if (engine == null) {
            return;
        }
        if ("pause".equals(status)) {
            engine.v(VoicePlayManager.m_2.PAUSE);
        } else if ("play".equals(status) && engine.Z() != VoicePlayManager.m_2.PLAY) {
            engine.v(VoicePlayManager.m_2.PLAY);
        } else if ("stop".equals(status)) {
            engine.C();
        }
        refreshPlayer();
    }

    public void hideMainMenuView() {
        ReaderPresenter presenter = ReaderUtils.getReaderPresenter();
        if (presenter != null && presenter.menu == presenter.mainMenu) {
            presenter.hideMenu();
        }
    }

    /** The speaker stops and lets its engine go. */
    public void releaseAll() {
        VoicePlayManager engine = engine();
        if (engine != null) {
            // C() is the same call used for "stop"; q() follows it.
            engine.C();
            engine.q();
        }
        refreshPlayer();
    }

    /** The listening panel shows what plays. */
    public void refreshPlayer() {
        // The panel's static instance is null when no panel exists, and then nothing is refreshed.
        if (TtsPanel.instance != null) {
            TtsPanel.instance.refreshUi();
        }
    }

    /** The page is spoken again with the settings now (speed, voice). */
    public void resetPlayer() {
        VoicePlayManager engine = engine();
        if (engine != null) {
            engine.restart();
        }
    }
}
