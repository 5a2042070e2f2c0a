/*
 * Process-wide singleton that fetches AppState from ReaderUtils on every call instead of holding
 * it. Each method answers for whatever reader runs at that moment, and returns null, 0 or false,
 * or does nothing, when none runs. getInstance refreshes chapterIndex, which getTextBeforeSize
 * then uses.
 */
package app.novel.reader.module.tts;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import java.util.List;

import app.novel.reader.module.tts.menu.ChapterMenu;
import app.pagination.model.PageData;
import app.reader.menu.ReaderUtils;
import app.tts.dispatch.TtsMessageBuilder;
import app.view.pages.PageAnimator;
import novel.reader.app.state.AppState;

/**
 * The paged reader as listening asks it: the chapter shown (chapterIndex, its name and id, the
 * catalog), the text before the page, whether the page spoken is the one shown and whether more
 * follows; it keeps the place, reloads the book, speaks a message, and tells the host whether the
 * chapter has a previous and a next one.
 */
public class ReaderController {
    private static final ReaderController INSTANCE = new ReaderController();

    public final ChapterMenu chapterMenu = new ChapterMenu();
    /** The chapter the reader shows; -1 while no paged reader runs. */
    public int chapterIndex = -1;

    /** The controller, its chapter that of the reader now. */
    public static ReaderController getInstance() {
        AppState state = ReaderUtils.getAppState();
        // Every getInstance call overwrites chapterIndex, so a value set by hand lasts only until
        // the next call.
        INSTANCE.chapterIndex = state == null ? -1 : state.getCurrentChapterIndex();
        return INSTANCE;
    }

    private static AppState state() {
        return ReaderUtils.getAppState();
    }

    public String getChapterName() {
        return state() == null ? null : state().getChapterTitle();
    }

    public String getChapterId() {
        return state() == null ? null : state().getChapterId();
    }

    /** Chars of the chapter before the page shown. */
    public int getTextBeforeSize() {
        AppState state = state();
        // Sums the charCount of the pages before the cursor's page in chapterIndex. Pages of 300,
        // 280 and 310 chars with the cursor on index 2 give 580.
        List<PageData> pages = state == null ? null : state.getPages(chapterIndex);
        int size = 0;
        // Math.min keeps the loop inside the list when the cursor index is past its end.
        for (int i = 0; pages != null && i < Math.min(pages.size(), state.animator().cursor.pageIndex); i++) {
            size += pages.get(i).charCount;
        }
        return size;
    }

    /** The page being spoken is the one shown. */
    public boolean isWordInPage() {
        AppState state = state();
        // Compares by identity: the spoken page must be the very object the animator shows, not
        // just an equal one.
        return state != null && state.voicePlayManager.spokenPage != null
                && state.voicePlayManager.spokenPage == state.animator().getCurrentPage();
    }

    public boolean isWordInPageForJump() {
        // The same test as isWordInPage.
        return isWordInPage();
    }

    /** A page follows the one shown (in this chapter or the next). */
    public boolean hasNextData(String message) {
        AppState state = state();
        // The answer comes only from whether the animator can turn to the next page.
        return state != null && state.animator().canNavigate(PageAnimator.PageTurnDirection.next);
    }

    public void storePosition() {
        AppState state = state();
        if (state != null) {
            // The position is written into the book before saveState, so the save holds the
            // current place.
            state.updatePosition(state.reader.book);
            state.saveState();
        }
    }

    public void reloadBook() {
        AppState state = state();
        if (state != null) {
            state.reloadPage();
        }
    }

    public void playMessage(String message) {
        AppState state = state();
        // A null message is skipped instead of being passed to say.
        if (state != null && message != null) {
            state.voicePlayManager.say(message);
        }
    }

    /** Tells the host whether the chapter has a previous and a next chapter. */
    public void checkFirstLast(int chapter) {
        AppState state = state();
        if (state == null) {
            return;
        }
        // Chapter 0 has no previous chapter, and a next one exists while chapter + 1 is below the
        // chapter count. With 10 chapters, 9 gives previous true and next false.
        TtsMessageBuilder.getInstance().getPreviousEnabledMessage(chapter > 0);
        TtsMessageBuilder.getInstance().getNextEnabledMessage(chapter + 1 < state.getChapterCount());
    }
}
