/*
 * Holds one process-wide instance whose volatile fields any thread may read or write; only the
 * player-screen refresh is moved to the UI thread. setPlayState records the state at once and
 * later tells whichever readerView is attached by then. The chapter list and index are not stored
 * here but asked of TtsPreferenceReader on every call, so they follow the reader without any sync
 * step.
 */
package app.reader.player;

import java.util.ArrayList;
import java.util.List;

import app.reader.chapter.ReadProgress;
import infra.content.data.value.ContentItem;
import novel.tts.control.TtsPreferenceReader;
import novel.tts.view.ReaderView;
import pay.widget.purchase.AdEventBus;

/**
 * The listening player's state for the SDK's screens: whether it plays (set as the host's player
 * TtsPlayer plays, pauses and stops), the book listened to, whether the previous / next chapter can
 * be played, the player screen on show (readerView, which hears each state) and whether its panel
 * is dragged. The chapters and the chapter playing are asked of the running reader
 * (ReaderQueryDispatcher, through TtsPreferenceReader).
 */
public class PlayerManager {
    public enum PlayState {
        PLAYING,
        PAUSE,
        STOP,
        STOP_WITH_CHAPTER_END,
        REFRESHING,
        PAUSE_PLAYING
    }

    private static final PlayerManager INSTANCE = new PlayerManager();

    public volatile PlayState playState = PlayState.STOP;
    public volatile ReaderView readerView;
    public volatile boolean previousEnabled;
    public volatile boolean nextEnabled;
    public volatile boolean dragging;
    /** The book listened to. */
    public volatile ReadProgress bookInfo;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same instance as getInstance; either accessor may be used.
     */
    public static PlayerManager getPlayer() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return playState == PlayState.PLAYING;
    }

    public String getCurrentBookId() {
        ReadProgress book = bookInfo;
        return book == null ? null : book.bookId;
    }

    /** The state now; the player screen shows it. */
    public void setPlayState(final PlayState state) {
        // Written before the post, so isPlaying answers with the new state at once, even before
        // the screen refreshes.
        playState = state;
        AdEventBus.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read inside the runnable, so a view set or cleared between the call and the UI
                // run is the one updated, or none is.
                ReaderView view = readerView;
                if (view != null) {
                    view.updatePlayButton(state);
                }
            }
        });
    }

    /** The chapters of the book the reader listens in; empty while no reader answers. */
    @SuppressWarnings("unchecked")
    public List<ContentItem> getChapterList() {
        Object chapters = TtsPreferenceReader.getInstance().getValue("READER_GET_MSG_CURRENT_CHAPTER_CATALOGS", null);
        // The cast does not check element types; when nothing answers, a fresh empty list is
        // returned on each call, so additions to it are not kept.
        return chapters instanceof List ? (List<ContentItem>) chapters : new ArrayList<ContentItem>();
    }

    /** The chapter being listened to; -1 while no reader answers. */
    public int getCurrentIndex() {
        Object index = TtsPreferenceReader.getInstance().getValue("READER_GET_MSG_CURRENT_CHAPTER_INDEX", null);
        return index instanceof Integer ? (Integer) index : -1;
    }
}
