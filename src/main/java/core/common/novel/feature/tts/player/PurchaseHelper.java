/*
 * An eager singleton of flags and helpers around PlayerManager's shared state. The screen methods
 * read PlayerManager.readerView on each call: refresh pushes the play state and previous/next
 * flags into it, or sets needRefresh when there is no view. showErrorView marks a failed chapter
 * on the same view. canStartChapter checks the catalog and records loadingChapter, and
 * resetChapter clears it.
 */
package core.common.novel.feature.tts.player;

import android.app.Activity;
import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import java.util.List;

import app.reader.menu.ReaderUtils;
import app.reader.player.PlayerManager;
import app.toast.ToastBuilder;
import infra.content.data.value.ContentItem;
import lib.box.runtime.app.ActivityStack;
import novel.reader.core.tts.TtsManager;
import novel.sdk.core.host.runtime.AdSdkManager;
import novel.tts.control.ReaderVoiceSender;
import novel.tts.view.ReaderView;

/**
 * The listening player's helper for the SDK's screens: the player screen (open, refreshed, shows a
 * failed chapter), the reader's listening panel and floating menu (its place), the chapter being
 * loaded, and which catalog chapters may be played (one taken off the shelf, canRead 2 or 3, is
 * refused).
 */
public class PurchaseHelper {
    private static final PurchaseHelper INSTANCE = new PurchaseHelper();

    /**
     * Volatile, so a write from one thread is seen by readers on others without locking.
     */
    public volatile boolean inBackground;
    public volatile boolean loading;
    public volatile boolean needRefresh;
    /** The reader's floating listening menu's place and style. */
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int menuStyle;
    /** The chapter a load was asked for; -1 for none. */
    public int loadingChapter = -1;

    public static PurchaseHelper getInstance() {
        return INSTANCE;
    }

    /** The player screen is on show. */
    public boolean isOpen() {
        return PlayerManager.getInstance().readerView != null;
    }

    public boolean isPlaying() {
        return PlayerManager.getInstance().isPlaying();
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /** The player screen shows the state now; one not on show does when it comes back. */
    public void refresh() {
        ReaderView view = PlayerManager.getInstance().readerView;
        if (view == null) {
            // Records that the state changed while no screen was on show. refresh itself never
            // clears the flag.
            needRefresh = true;
            return;
        }
        view.updatePlayButton(PlayerManager.getInstance().playState);
        view.setPreviousEnabled(PlayerManager.getInstance().previousEnabled);
        view.setNextEnabled(PlayerManager.getInstance().nextEnabled);
    }

    public void dismissFloatMenu() {
        // Only top is zeroed; left, right, bottom and menuStyle keep their values.
        top = 0;
    }

    public void resetChapter() {
        loadingChapter = -1;
    }

    /** The player screen tells that the chapter could not be had. */
    public void showErrorView() {
        ReaderView view = PlayerManager.getInstance().readerView;
        if (view != null) {
            view.setChapterNameText("内容获取失败");
            // STOP sets the play button to stopped along with the failure text.
            view.updatePlayButton(PlayerManager.PlayState.STOP);
        }
    }

    /** The reader's listening panel goes. */
    public void hidePanel() {
        ReaderUtils.hideVoicePanel(false);
    }

    public void stopVoice() {
        TtsManager.getInstance().stop();
    }

    /** The player screen opens for the book listened to. */
    public void openPlayer() {
        Activity top = ActivityStack.getTopActivity();
        // Needs both a top activity to start from and a book to pass; otherwise nothing opens.
        if (top == null || PlayerManager.getInstance().bookInfo == null) {
            return;
        }
        Intent intent = new Intent(top, NovelVoicePlayerActivity.class);
        intent.putExtra("book_info", PlayerManager.getInstance().bookInfo);
        top.startActivity(intent);
    }

    /** The catalog's chapter may be played: not one taken off the shelf. */
    public boolean canStartChapter(int position) {
        List<ContentItem> chapters = PlayerManager.getInstance().getChapterList();
        // Out-of-range positions are refused without a toast, and with an empty list every
        // position is.
        if (position < 0 || position >= chapters.size()) {
            return false;
        }
        int canRead = chapters.get(position).canRead;
        // canRead 2 or 3 shows a toast and refuses. Every other value, 0 and 1 included, is
        // playable.
        if (canRead == 2 || canRead == 3) {
            ToastBuilder.makeText(AdSdkManager.getContext(), "该章节已下架").showLegacy(false);
            return false;
        }
        // Only an accepted chapter is recorded: canStartChapter(5) on an 8-chapter list sets
        // loadingChapter to 5.
        loadingChapter = position;
        return true;
    }

    /** The speech stops before another chapter starts. */
    public void stopSpeaking() {
        // Sends a pause status message through ReaderVoiceSender instead of stopping TtsManager as
        // stopVoice does.
        ReaderVoiceSender.getInstance().sendMessage("READER_MEG_PLAY_STATUS_CHANGED", "pause");
    }
}
