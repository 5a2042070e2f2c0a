package app.reader.chapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.searchbox.reader.view.ReaderMenu;

import impl.client.novel.api.RecordBubbleInfo;
import impl.client.novel.api.reader.BookExtraCallback;
import impl.client.novel.api.reader.TtsMultiRoleListener;
import impl.client.novel.api.reader.VipInfoCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Host hooks the reader calls for accounts, progress storage, purchases, views and menus. Several
 * methods take a ReadProgress and act on the reading position it holds.
 */
public interface ReaderCallback {

    /**
     * Pay button state passed to getPayButtonClickListener; it matches the values of
     * ChapterEntry.PayStatus.
     */
    public enum PayButtonState {
        DEFAULT, NOT_LOGIN, NOT_PAY

    }
    /** The host's answer to a reader setting: "ad_mode", "auto_buy", "freezeState"; null for others. */
    String getReaderConfig(String key);

    void onVoicePlayStart(long position, ReadProgress readProgress, String source, String params);

    void updateEnterDetailPageTime(ReadProgress readProgress);

    void onVoicePlayPause();

    void onBookDownloadComplete(ReadProgress readProgress);

    void showToast(String style, String text);

    boolean isReaderFeatureEnabled();

    /**
     * Starts the reader of the intent (its "book_info" is the book); a reader for another book is
     * told to finish first. With useTopActivity the activity on top starts it.
     */
    void startReader(Context context, Intent intent, boolean useTopActivity);

    boolean showAddToShelfGuide(Context context, ReadProgress readProgress, boolean isBookInited);

    void preloadHypertextWords(ReadProgress readProgress);

    void requestBookExtra(ReadProgress readProgress, BookExtraCallback callback);

    String getSecondaryTheme();

    boolean shouldShowEntry(int mode, ReadProgress readProgress);

    void requestAddToShelf(boolean add, ReadProgress readProgress);

    void showChapterAd(String cid);

    void showTtsMultiRoleDialog(int dialogType, TtsMultiRoleListener listener);

    boolean isNightMode();

    String getPrimaryTheme();

    /**
     * A command of the reader to the host (such as "readerpv", "checkAd", "reader_on_pause"); the
     * answer or null.
     */
    String onReaderCommand(String command, String value);

    void openBookDetail(ReadProgress readProgress);

    View getPayPreviewView(Context context, ChapterEntry chapterEntry);

    void onTtsMultiRoleTrialEnd(int type, TtsMultiRoleListener listener, boolean showDialog);

    RecordBubbleInfo getRecordBubbleInfo();

    int getContentAdInterval(int page);

    /** The name of the user the host has signed in; null without one. */
    String getUserName();
    /** The key of a pirated-site book, from its title and author. */
    String getPiratedBookKey(String title, String author);

    /** Data the host gives the reader by name (the GET_* and CHECK_* names); null for none. */
    Object getReaderData(String key, Object param);

    String getLastChapterId(long gid);

    long getReadTimeActivityEnd();

    void onThemeChanged(boolean nightMode, boolean notify);

    void loadPiratedWebView(Context context, ReadProgress readProgress, LinearLayout container);

    void onPiratedPageLoaded(ReadProgress readProgress);

    void refreshAdQueue(String adType, String adId);

    void onTtsMessage(String type, long time, String content);

    /** A view the host makes for the reader by name (the GET_* names), given what it needs; null for none. */
    View getReaderView(String key, Object param);

    void updateOnlineBook(String bookName, String chapterId, String chapterTitle);

    int getPiratedWebViewState();

    void onReaderDestroy(Context context);

    void reportChapterError(ReadProgress readProgress, ChapterEntry chapterEntry);

    void resetHypertextState();

    void onReaderCreate(Context context, Bundle bundle);

    void checkTtsLib(boolean legalReader, Runnable runnable);

    void onPiratedReaderExit(boolean exitDirectly, boolean isNightMode, String currentUrl, ReadProgress readProgress);

    String pollAdId();

    /** Fills the book's chapter and offset from where it was last read, and gives it back. */
    ReadProgress restoreReadPosition(ReadProgress readProgress);

    void onMenuStateChanged(View view, int state);

    boolean isReadTimeEnabled();

    void onReaderPause(ReadProgress readProgress);

    void setNightMode(boolean nightMode);

    /** Saves where the book is read (UpdateStoryProgressReceiver writes it to its shelf row). */
    void saveReadProgress(ReadProgress readProgress);

    void onVoicePlayStop();

    /** Tells the host of a reader event (the NOTIFY_* names) with its data. */
    void notifyReaderEvent(String event, Object data);

    JSONObject getReadFlowHistory();

    View createBannerAdView(boolean legal);

    boolean isTopNoticeShowing();

    boolean isPointInWidget(float x, float y);

    boolean checkVipAction(String action, String params);

    void onVoicePlayRestart();

    void onAdClick(String adType);

    boolean isAdDisabled();

    /** The reader shows a chapter it loaded (a statistics event of the book, chapter id and index). */
    void recordStat(String bookId, String chapterId, int chapterIndex);

    void reportChapterStatus(String cid, String status, int type);

    boolean handleUrl(String url);

    void updateReadTime(long gid, long duration);

    void onReaderLog(String tag, String message);

    void setTtsParams(Object params);

    boolean addToBookShelf(ReadProgress readProgress);

    boolean setCurrentPageId(String pageId);

    int getFontSizeLevel();

    void setReadTimeState(long gid, boolean state);

    void cancelVoiceNotificationIfIdle();

    void updateReadTimeCompletion(long gid, boolean finished, String cid);

    View.OnClickListener getPayButtonClickListener(Context context, PayButtonState state, ReadProgress readProgress, ChapterEntry chapterEntry);

    void requestVipInfo(String gid, VipInfoCallback callback);

    ImageView createImageView(Context context);

    void setPlayPosition(long position);

    void showTtsModeTip(int mode);

    /** The host's items of the reader's menu for the book. */
    ReaderMenu getReaderMenu(ReadProgress readProgress);

    View getChapterTailAdView(String gid, String cid, String params);

    void onAdViewShow(String adType, View view);

    boolean openScheme(String scheme);

    void notifyThemeChanged(boolean nightMode);

    void invokeScheme(Context context, String scheme, JSONObject params);

    void openShareMenu(Context context, String shareInfo);

    void onAdViewClick(String adType, View view);

    boolean isInBookShelf(long gid);

    void goNovelHome(Context context);

    int getTtsState();

    boolean checkAutoBuy();

    boolean isReaderDirty();

    boolean showExitGuide(Context context, ReadProgress readProgress);

    void refreshVoiceNotification();

    void onUbcEvent(String from, String type, String page, String value, String source, String extra, HashMap<String, String> map);

    void onAdClose(String adType);

    View getBannerAdView(String gid, String cid);

    boolean showRecommendDialog(Context context, ReadProgress readProgress);

    String getDeviceParams();

    /** Clears what the host keeps of the book read before, ahead of opening another. */
    void resetReaderState();

    /** The host's login token ("" without a login). */
    String getToken();
}
