/*
 * Defines what the listening player screen must offer its presenter: its activity, book and
 * chapter labels, play state, timer and seek bar values, VIP and shelf state, and closing. The two
 * default methods route to other members, so an implementation supplies only the abstract setters.
 */
package novel.tts.view;

import android.app.Activity;

import app.reader.player.PlayerManager;
import novel.sdk.core.feature.tts.voice.presenter.VoicePresenter;

/** The listening player screen as its presenter and the player's messages drive it (NovelVoicePlayerActivity). */
public interface ReaderView {
    Activity getActivity();

    void setPresenter(VoicePresenter presenter);

    void setBlurBackground(String iconUrl);

    void updatePlayAnimation(PlayerManager.PlayState state);

    void updatePlayButton(PlayerManager.PlayState state);

    void setChapterNameText(String chapterName);

    void setBookNameText(String bookName);

    void setBookCover(String cover);

    void setTimbreText(String text);

    void setPreviousEnabled(boolean isEnable);

    void setNextEnabled(boolean isEnable);

    void setTimerText(String text);

    void setVipState(int userTTSStatus, boolean isVip);

    void setCurrentTimeText(String text);

    void setCurrentPositionSubText(String text);

    void setTotalTimeText(String text);

    void setMaxProgress(int max);

    void setSeekBarProgress(int progress);

    void showSeekTip(int position, int max, String text);

    void close();

    void setBookshelfState(boolean hasAddInShelf);

    /** The play button shows the state. */
    default void setPlayState(PlayerManager.PlayState state) {
        // Only the button is updated here, so updatePlayAnimation must be called separately for
        // the animation to follow the state.
        updatePlayButton(state);
    }

    /** The voice's text (the tone) shows. */
    default void showMessage(String text) {
        // A message lands in the timbre label and replaces whatever text it showed.
        setTimbreText(text);
    }
}
