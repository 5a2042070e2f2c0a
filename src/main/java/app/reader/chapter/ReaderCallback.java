package app.reader.chapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.searchbox.reader.view.ReaderMenu;

import app.reader.data.ReaderConfig;
import app.reader.data.callback.ChapterCallback;
import app.reader.data.callback.PurchaseCallback;
import app.reader.data.callback.StatusListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Host hooks the reader calls for accounts, progress storage, purchases, views and menus. Several
 * methods take a ReadProgress and act on the reading position it holds.
 */
public interface ReaderCallback {

    /**
     * Pay button state passed to createPayClickListener; it matches the values of
     * ChapterEntry.PayStatus.
     */
    public enum PayButtonState {
        DEFAULT, NOT_LOGIN, NOT_PAY

    }
    String getUserName();

    String getToken();

    void reportJson(Context context, String gid, JSONObject nAreaJson);

    ReaderMenu createReaderMenu(ReadProgress readProgress);

    /**
     * Returns a ReadProgress for the one given; callers use the returned object.
     */
    ReadProgress resolveProgress(ReadProgress readProgress);

    void setStatusText(String text);

    void setDataSource(String source, ChapterCallback chapterCallback);

    void clearCache();

    long getTimestamp();

    String getCurrentUrl();

    void dismissMenu();

    void reportReadTime(long duration, ReadProgress readProgress, String source, String extra);

    boolean isReady();

    void notifyProgress(ReadProgress readProgress);

    void openUrl(Context context, String url);

    void reload();

    void init(Context context);

    boolean isInTapArea(float x, float y);

    void refreshView();

    boolean isEnabled(String id);

    /**
     * The boolean tells whether the jump was accepted.
     */
    boolean jumpToChapter(int index, ReadProgress readProgress);

    boolean prepareRead(Context context, ReadProgress readProgress);

    boolean isSameChapter(String firstChapterId, String secondChapterId);

    void putPreference(String key, String value);

    ReaderConfig getReaderConfig();

    void putExtra(String key, Object value);

    /**
     * The timestamp and tag are passed through unchanged to whoever stores the progress.
     */
    void saveReadProgress(long timestamp, boolean flag, String tag);

    void setAutoBuy(long timestamp, boolean rawTs);

    void saveProgress(ReadProgress readProgress);

    ImageView createCoverImage(Context context);

    boolean hasContent();

    /**
     * Returns defaultValue when nothing is stored under the key.
     */
    Object getExtra(String key, Object defaultValue);

    void onResume(Context context, Bundle bundle);

    void resetState();

    void setData(Object data);

    View createItemView(final String text, final String text2, final String topic);

    int getFontSize();

    void bindView(String tag, View view);

    boolean isReadable(ReadProgress readProgress);

    void onProgressResult(boolean success, ReadProgress readProgress);

    void trackPurchase(String key, String title, String price, String unlockType, String unit,
                       String oldPrice, HashMap<String, String> ext);

    String getCachedValue(String key);

    void syncProgress(ReadProgress readProgress);

    void startReader(Context context);

    void recordEvent(String eventName, long count, String desc);

    void showMessage(String title, String message, String tag);

    /**
     * Runs the runnable depending on the condition passed in.
     */
    void runWhen(boolean condition, Runnable runnable);

    View createFooterView(boolean hasContent);

    int getChapterCount();

    boolean isLoading();

    void setActive(boolean active);

    void setLoading(boolean loading);

    void commitProgress(ReadProgress readProgress);

    String formatTime(long time);

    void setBrightness(int brightness);

    void finishReader();

    void bindProgressView(Context context, ReadProgress readProgress, LinearLayout linearLayout);

    void purchase(ReadProgress readProgress, PurchaseCallback purchaseCallback);

    void restoreProgress(ReadProgress readProgress);

    void setMenuVisible(boolean visible, boolean animation);

    boolean isMenuShowing();

    boolean isFullScreen();

    void setChildVisibility(View view, int visibility);

    void applyProgress(ReadProgress readProgress);

    boolean isPaid(String url);

    void recordStat(String key, String source, int type);

    void handleIntent(Context context, Intent intent, boolean flag);

    void addView(String s_url, View v);

    int getScrollPosition();

    String buildQuery(String param, String value);

    String buildUrl(String host_url, String parent_tag);

    View createRow(String title, String content);

    void bindListener(int key, StatusListener listener);

    void updateTitle(final String title, final String pageIndicator);

    void handleAction(String action, String param);

    View createChapterView(Context context, final ChapterEntry entry);

    View createLabel(final String text, final Object label);

    /**
     * The listener is built for one chapter entry and one pay button state.
     */
    View.OnClickListener createPayClickListener(Context context, PayButtonState payButtonState, ReadProgress readProgress, final ChapterEntry entry);

    String getChapterTitle();

    void seekTo(long pos);

    boolean isSelected();

    /**
     * Progress in the JSON shape produced by ReadProgress.toJson.
     */
    JSONObject getProgressJson();

    int getThemeColor(int resId);

    void updateChapterState(boolean flag, boolean animation, String diffTs, ReadProgress readProgress);

    void showError(String msg);

    void showToast(String msg);

    boolean checkProgress(Context context, ReadProgress readProgress);

    void onChapterSelected(ReadProgress readProgress, ChapterEntry entry);

    /**
     * isCurrent marks whether the check is for the chapter being read now.
     */
    boolean checkChapterAccess(Context context, ReadProgress readProgress, boolean isCurrent);

    boolean isDownloaded(String url);

    void updateProgress(long pos, long msec);

    boolean isChapterCached(long pos);

    boolean isShowing();

    /**
     * status is an int code, not a PayButtonState value.
     */
    void showPayDialog(int status, StatusListener listener, boolean isCurrent);

    void recordProgress(ReadProgress readProgress);
}
