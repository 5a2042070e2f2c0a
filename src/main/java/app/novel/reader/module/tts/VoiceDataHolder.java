/*
 * Singleton whose only state is the chapter map built by load; the other methods read AppState,
 * VoicePlaySettings or ReaderPlayerHolder fresh on each call. isVoiceData needs load to have run:
 * until then chapters is null and every id answers false.
 */
package app.novel.reader.module.tts;

import org.geometerplus.fbreader.fbreader.VoicePlayItem;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.fbreader.fbreader.VoicePlaySettings;

import java.util.HashMap;
import java.util.Map;

import app.novel.reader.module.tts.model.ChapterInfo;
import app.reader.core.book.catalog.ChapterCatalog;
import app.reader.menu.ReaderUtils;
import novel.reader.app.state.AppState;
import novel.reader.core.tts.player.ReaderPlayerHolder;

/**
 * The data of the book listened to in the paged reader: its chapters by id (filled when listening
 * starts), the book's information, the voice and speed picked, whether a page has text to speak and
 * how far the speaking is; it closes the reader and resets its listening view.
 */
public class VoiceDataHolder {
    private static final VoiceDataHolder INSTANCE = new VoiceDataHolder();

    /**
     * Null before the first load. load replaces the map as a whole and never edits it in place.
     */
    public Map<String, ChapterInfo> chapters;

    public static VoiceDataHolder getInstance() {
        return INSTANCE;
    }

    /** The chapters of the reader's book, by chapter id. */
    public void load(AppState state) {
        // Filled as a new map and assigned only once it is complete.
        Map<String, ChapterInfo> map = new HashMap<>();
        // A null catalog gives an empty map, not null.
        ChapterCatalog catalog = state.getCatalog();
        for (int i = 0; catalog != null && i < catalog.chapters.size(); i++) {
            ChapterCatalog.ChapterItem item = catalog.getItem(i);
            // The stored index is the catalog position, which isVoiceData uses to ask for pages. A
            // duplicated chapter id keeps the later chapter.
            map.put(item.chapterId, new ChapterInfo(i, item.chapterId, item.title));
        }
        chapters = map;
    }

    /** The book read, as its JSON; null while no paged reader runs. */
    public String getReadBookInfo() {
        AppState state = ReaderUtils.getAppState();
        if (state == null) {
            return null;
        }
        // The position is written into the book first, so the JSON carries the current place.
        state.updatePosition(state.reader.book);
        return state.reader.book.toJson().toString();
    }

    public String getToneSelectedInfo() {
        int speaker = VoicePlaySettings.getSpeakerIndex();
        // The saved speaker index is clamped into the list's range: with 4 voices, 7 gives 3 and
        // -1 gives 0.
        VoicePlayItem voice = VoicePlayManager.L.get(Math.max(0, Math.min(VoicePlayManager.L.size() - 1, speaker)));
        return voice.name;
    }

    /** The speed picked, as its label ("1x", "1.25x", ...). */
    public String getSpeedSelectedInfo() {
        float rate = VoicePlaySettings.getRate();
        // Whole rates drop the fraction, so 1.0 gives "1x" rather than "1.0x", while 1.25 keeps
        // its fraction.
        return (rate == (int) rate ? String.valueOf((int) rate) : String.valueOf(rate)) + "x";
    }

    /** The chapter (by id) has text to speak: it is loaded. */
    public boolean isVoiceData(String chapterId) {
        AppState state = ReaderUtils.getAppState();
        ChapterInfo chapter = chapters == null ? null : chapters.get(chapterId);
        // False when no reader runs, the id is unknown, or that chapter has no pages yet.
        return state != null && chapter != null && state.getPages(chapter.index) != null;
    }

    /** How far the speaking is: the word spoken of the page ("word/letters"). */
    public String getLetterProgressInfo(String page) {
        AppState state = ReaderUtils.getAppState();
        // letters is the character count of the animator's current page, or 0 with no reader: word
        // 40 of a 512-char page gives "40/512".
        int letters = state == null ? 0 : state.animator().getCharCount();
        return ProgressTracker.getInstance().wordIndex + "/" + letters;
    }

    public void close() {
        AppState state = ReaderUtils.getAppState();
        // Does nothing when no reader runs.
        if (state != null) {
            state.reader.finish();
        }
    }

    /** The listening view starts over: the page is spoken again and the panel shows it. */
    public void reset() {
        // Reset comes before refresh, so the panel shows the player's restarted state.
        ReaderPlayerHolder.getInstance().resetPlayer();
        ReaderPlayerHolder.getInstance().refreshPlayer();
    }
}
