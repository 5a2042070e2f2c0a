/*
 * A singleton that holds the listening progress the reader reports (page count, current page, and
 * the latest message and settings text). It pushes each value to whichever player screen
 * PlayerManager holds, and stores it even when no screen is open, so a later refresh can show it.
 * create builds the seek-bar listener that hands a drag back to the reader.
 */
package novel.tts.control.progress;

import android.widget.SeekBar;

import app.reader.player.PlayerManager;
import app.toast.ToastBuilder;
import novel.sdk.core.host.runtime.AdSdkManager;
import novel.tts.control.ReaderVoiceSender;
import novel.tts.control.TtsPreferenceReader;
import novel.tts.view.ReaderView;

import org.geometerplus.fbreader.fbreader.VoicePlaySettings;

/**
 * The listening player screen's progress: the pages of the chapter being read (the reader tells the
 * page count and the page it reads, NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED / _PROGRESS_CHANGED), the
 * previous / next buttons, and the seek bar (create()): letting it go on a page has the reader read
 * from there (READER_MSG_SYNC_SPEECH_PROGRESS, then READER_MSG_GOTO_POSITION); while it is held the
 * reader's progress is not shown (enabled).
 */
public class ProgressListenerFactory {
    private static final ProgressListenerFactory INSTANCE = new ProgressListenerFactory();

    /**
     * False while the seek bar is held.
     */
    public volatile boolean enabled = true;
    /**
     * The last page index, which is the page count minus one.
     */
    public volatile int max;
    public volatile int progress;
    /** The last message the reader sent with listening data (JSON text). */
    public volatile String messageData;
    /** The last voice settings the reader told (JSON text). */
    public volatile String settings;

    public static ProgressListenerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Always read afresh, so a closed screen gives null and the update is skipped.
     */
    private static ReaderView view() {
        return PlayerManager.getInstance().readerView;
    }

    /**
     * A new listener is made on each call, but every listener shares the singleton's state.
     */
    public static SeekBar.OnSeekBarChangeListener create() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                ReaderView view = view();
                // Only the user's own drags show the tip; the reader's setSeekBarProgress calls do
                // not.
                if (fromUser && view != null) {
                    view.showSeekTip(value, seekBar.getMax(), pageText(value, seekBar.getMax()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                getInstance().enabled = false;
                PlayerManager.getInstance().dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getInstance().enabled = true;
                PlayerManager.getInstance().dragging = false;
                // The chosen page is sent first and the jump second, so the reader goes to the new
                // position.
                ReaderVoiceSender.getInstance().sendMessage("READER_MSG_SYNC_SPEECH_PROGRESS", String.valueOf(seekBar.getProgress()));
                ReaderVoiceSender.getInstance().sendMessage("READER_MSG_GOTO_POSITION", null);
            }
        };
    }

    /**
     * Turns indices into one-based text: page 0 with max 9 gives "1/10", and max 0 gives "1/1".
     */
    static String pageText(int page, int max) {
        return (page + 1) + "/" + Math.max(1, max + 1);
    }

    public void updateNavState(boolean previousEnabled, boolean nextEnabled) {
        PlayerManager.getInstance().previousEnabled = previousEnabled;
        PlayerManager.getInstance().nextEnabled = nextEnabled;
    }

    /** The reader reads that page of the chapter: the seek bar and the chapter's name follow. */
    public void updateProgress(int page) {
        // Stored before the screen check, so refresh can show the page later.
        progress = page;
        ReaderView view = view();
        if (view != null) {
            view.setSeekBarProgress(page);
            view.setCurrentTimeText(pageText(page, max));
            // The chapter name changes only when the reader gives one.
            Object name = TtsPreferenceReader.getInstance().getValue("READER_GET_MSG_CURRENT_CHAPTER_NAME", null);
            if (name != null) {
                view.setChapterNameText(name.toString());
            }
        }
    }

    /** The chapter being read has that many pages (the text, a count). */
    public void setMaxProgress(String pages) {
        try {
            // "12" gives max 11, and "0" gives 0, not −1. Text that is not a number leaves max and
            // the screen as they were.
            max = Math.max(0, Integer.parseInt(pages) - 1);
        } catch (NumberFormatException e) {
            return;
        }
        ReaderView view = view();
        if (view != null) {
            view.setMaxProgress(max);
            // The total shown is the page count, max + 1.
            view.setTotalTimeText(String.valueOf(max + 1));
        }
    }

    /** The voice settings changed: the player screen shows the voice now. */
    public void applySettings(String value) {
        settings = value;
        ReaderView view = view();
        Object tone = TtsPreferenceReader.getInstance().getValue("READER_GET_TONE_SELECTED_INFO", null);
        if (view != null && tone != null) {
            view.setTimbreText(tone.toString());
        }
    }

    public void setMessageData(String value) {
        messageData = value;
    }

    /** Seconds that many letters take to read at the speed set (four letters a second at 1x). */
    public int computeLetterNum(int letters) {
        // At rate 1, 100 letters gives ceil(25) = 25 seconds; at rate 2 it gives ceil(12.5) = 13.
        return (int) Math.ceil(letters / (4f * VoicePlaySettings.getRate()));
    }

    public void showToast(int seconds) {
        // Shown on the application context; the text says play continues in about that many
        // seconds.
        ToastBuilder.makeText(AdSdkManager.getContext(), "约" + seconds + "秒后继续播放").showLegacy(false);
    }

    /** The reader's floating listening menu shows at that height: its place is kept for the player. */
    public void showFloatMenu(int top, int style) {
        // Overwrites the reader's last message text. For example, top 120 and style 1 give
        // {"top":120,"style":1}.
        messageData = "{\"top\":" + top + ",\"style\":" + style + "}";
    }
}
