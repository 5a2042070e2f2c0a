/*
 * Receives the screen's button taps and turns most of them into string commands for the reader
 * through ReaderVoiceSender. It then redraws the screen from shared singletons: PlayerManager,
 * ProgressListenerFactory, DialogState and the voice settings. Call handleIntent and set
 * messageTypes before init; init registers for messages and does the first refresh, and detach
 * undoes both. The stop timer is static, so it outlives any single screen.
 */
package novel.sdk.core.feature.tts.voice.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogMenuView;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.fbreader.fbreader.VoicePlaySettings;

import java.util.List;

import app.novel.bookshelf.BookshelfDataManager;
import app.reader.chapter.ReadProgress;
import app.reader.player.PlayerManager;
import core.common.novel.feature.tts.player.PurchaseHelper;
import impl.client.novel.func.tts.manager.account.TtsAccount;
import novel.bookid.BookIdCodec;
import novel.download.DownloadEntry;
import novel.sdk.core.feature.tts.voice.dialog.state.DialogState;
import novel.sdk.core.feature.tts.voice.presenter.VoicePresenter;
import novel.shelf.NovelBookShelfManager;
import novel.tts.control.ReaderVoiceSender;
import novel.tts.control.TtsPreferenceReader;
import novel.tts.control.progress.ProgressListenerFactory;
import novel.tts.view.ReaderView;
import novel.util.NovelUtils;
import novelsdk.core.base.util.net.env.NovelNavigator;

/**
 * The listening player screen's presenter: the book it is opened for ("book_info": name, chapter,
 * cover), the play state and the reader's listening driven by the screen's buttons (play / pause,
 * previous / next chapter, the catalog popup, the voice and the speed in turn, the stop timer),
 * the shelf, the book store and the VIP page; it hears the player's messages (messageTypes).
 */
public class VoicePresenterImpl implements VoicePresenter, BookIdCodec.MessageListener {
    /** The stop timer's steps, in minutes (0: off). */
    public static final int[] TIMER_MINUTES = {0, 15, 30, 60, 90};
    /**
     * Bound to the main looper, so timerTask always runs on the main thread. Because it is static,
     * removing callbacks on one presenter cancels a countdown that another presenter started.
     */
    public static final Handler timer = new Handler(Looper.getMainLooper());
    /**
     * An index into TIMER_MINUTES. It is static, so a reopened screen continues from the same
     * step.
     */
    public static int timerStep;
    /** The timer's end: listening pauses. */
    public static final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Going back to step 0 means the next tap starts at 15 minutes.
            timerStep = 0;
            DialogState.text = "";
            VoicePlaySettings.timerSwitch = false;
            ReaderVoiceSender.getInstance().sendMessage("READER_MEG_PLAY_STATUS_CHANGED", "pause");
            // The screen is read from PlayerManager when the task runs, because the presenter that
            // started the timer may be closed by then.
            ReaderView view = PlayerManager.getInstance().readerView;
            if (view != null) {
                view.setTimerText("定时");
            }
        }
    };

    public ReaderView readerView;
    public List<Integer> messageTypes;
    public ReadProgress book;
    public CatalogMenuView catalog;

    /**
     * Without a "book_info" extra, the book PlayerManager kept is used. When there is no book, or
     * readerView is not set yet, nothing is stored or shown.
     */
    public void handleIntent(Intent intent) {
        ReadProgress given = (ReadProgress) intent.getSerializableExtra("book_info");
        book = given != null ? given : PlayerManager.getInstance().bookInfo;
        if (book == null || readerView == null) {
            return;
        }
        // The book is stored back so that a later open without the extra still finds it.
        PlayerManager.getInstance().bookInfo = book;
        readerView.setBookNameText(book.displayName);
        readerView.setChapterNameText(book.chapterName);
        // The cover link is not a field of the progress; it is parsed out of the book's raw JSON.
        DownloadEntry entry = new DownloadEntry(book);
        entry.parseExtra(book.rawJson);
        readerView.setBookCover(entry.coverUrl);
        readerView.setBlurBackground(entry.coverUrl);
    }

    /** The screen shows the player's state and hears its messages. */
    public void init() {
        // If messageTypes is unset, the screen never hears the player's messages and shows only
        // this first refresh.
        if (messageTypes != null) {
            BookIdCodec.register(this, messageTypes);
        }
        refresh();
    }

    public void refresh() {
        ReaderView view = readerView;
        if (view == null) {
            return;
        }
        // Every refresh marks purchases as being in the foreground; pause marks them as in the
        // background.
        PurchaseHelper.getInstance().inBackground = false;
        PurchaseHelper.getInstance().refresh();
        // The first argument is 1 for a VIP member and 2 otherwise.
        view.setVipState(TtsAccount.isVip() ? 1 : 2, TtsAccount.isVip());
        Object tone = TtsPreferenceReader.getInstance().getValue("READER_GET_TONE_SELECTED_INFO", null);
        // With no voice selected, the first of VoicePlayManager.L is shown, so that list must not
        // be empty here.
        view.setTimbreText(tone != null ? tone.toString() : VoicePlayManager.L.get(0).name);
        view.setTimerText(DialogState.text.isEmpty() ? "定时" : DialogState.text);
        view.setMaxProgress(ProgressListenerFactory.getInstance().max);
        view.setSeekBarProgress(ProgressListenerFactory.getInstance().progress);
        // The bookId is parsed into the numeric gid the shelf is keyed by.
        view.setBookshelfState(book != null && BookshelfDataManager.getInstance().getBookByGid(NovelUtils.parseLong(book.bookId)) != null);
    }

    public void pause() {
        PurchaseHelper.getInstance().inBackground = true;
    }

    public void detach(Activity activity) {
        BookIdCodec.unregister(this);
        // The slot is cleared only if it still holds this activity, so a newer screen that has
        // already taken it keeps it.
        if (PlayerManager.getInstance().readerView == activity) {
            PlayerManager.getInstance().readerView = null;
        }
        if (catalog != null) {
            catalog.dismiss();
        }
    }

    @Override
    public void onMessage(int what, Bundle data) {
        // Message 1001 only relabels the voice. Any other message, or 1001 with no screen, goes to
        // refresh, which returns at once when there is no screen.
        if (what == 1001 && readerView != null) {
            readerView.setTimbreText("多角色朗读");
        } else {
            refresh();
        }
    }

    private static void command(String message, String value) {
        ReaderVoiceSender.getInstance().sendMessage(message, value);
    }

    public void onPlayClick() {
        // The command is chosen from the player's current state; the state itself changes
        // elsewhere, and the screen follows through a later message.
        command("READER_MEG_PLAY_STATUS_CHANGED", PlayerManager.getInstance().isPlaying() ? "pause" : "play");
    }

    public void onPreviousClick() {
        command("READER_MSG_PLAY_PREVIOUS", null);
    }

    public void onNextClick() {
        command("READER_MSG_PLAY_NEXT", null);
    }

    public void onCatalogClick() {
        // The popup is built once and reused; detach dismisses it.
        if (catalog == null) {
            catalog = new CatalogMenuView(readerView.getActivity());
        }
        catalog.show();
    }

    /** The next voice of the engine's. */
    public void onTimbreClick() {
        // Wraps around the voice list. For example, with 3 voices the index goes 2 → 0. The redraw
        // is sent only when the setting was saved.
        int next = (VoicePlaySettings.getSpeakerIndex() + 1) % VoicePlayManager.L.size();
        if (VoicePlaySettings.saveSetting("speaker", String.valueOf(next))) {
            command("READER_MSG_RESET_AND_REPAINT", null);
        }
    }

    /** The next speed step (0.5x to 2x, then 0.5x again). */
    public void onSpeedClick() {
        // Speed codes run from 3 to 9. For example, 9 → (9−3+1)%7+3 = 3, and 5 → 6.
        int next = (VoicePlaySettings.getSpeed() - 3 + 1) % 7 + 3;
        if (VoicePlaySettings.saveSetting("speed", String.valueOf(next))) {
            command("READER_MSG_RESET_AND_REPAINT", null);
        }
    }

    /** The stop timer's next step: listening pauses when it runs out. */
    public void onTimerClick() {
        // The steps run 0, 15, 30, 60, 90 and back to 0; from step 4 (90 minutes) a tap turns the
        // timer off.
        timerStep = (timerStep + 1) % TIMER_MINUTES.length;
        int minutes = TIMER_MINUTES[timerStep];
        // Any pending countdown is cancelled first, so only one runs, and every tap starts the
        // full time again.
        timer.removeCallbacks(timerTask);
        VoicePlaySettings.timerSwitch = minutes > 0;
        DialogState.text = minutes > 0 ? minutes + "分钟" : "";
        if (minutes > 0) {
            // The 60000L literal makes the product a long; 15 minutes is 900000 ms.
            timer.postDelayed(timerTask, minutes * 60000L);
        }
        readerView.setTimerText(minutes > 0 ? DialogState.text : "定时");
    }

    /** Adds the book to the shelf; one on it opens the novel home. */
    public void onBookshelfClick() {
        // Needs book to be set, which handleIntent does.
        Activity activity = readerView.getActivity();
        if (BookshelfDataManager.getInstance().getBookByGid(NovelUtils.parseLong(book.bookId)) != null) {
            NovelUtils.openNovelPage(activity);
        } else if (NovelBookShelfManager.getInstance(activity).addBook(book)) {
            // The screen shows the book as shelved only after addBook reports success.
            readerView.setBookshelfState(true);
        }
    }

    public void onBookCityClick() {
        NovelUtils.openNovelPage(readerView.getActivity());
    }

    public void onOpenVipClick() {
        NovelNavigator.openUri(readerView.getActivity(), Uri.parse(NovelNavigator.getPayUrl()));
    }

    /** The text, the chapter, the book, its cover and the place read lead back to the reader. */
    public void onTextContentClick() {
        // All five taps close the player screen in the same way.
        readerView.close();
    }

    public void onCurrentPositionClick() {
        readerView.close();
    }

    public void onChapterNameClick() {
        readerView.close();
    }

    public void onBookNameClick() {
        readerView.close();
    }

    public void onCoverClick() {
        readerView.close();
    }
}
