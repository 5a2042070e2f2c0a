/*
 * Bridges the reader engine to the host app's novel features. The engine calls these overrides for
 * lookups by string key, lifecycle moments, voice playback, ad views, bookshelf writes, the
 * pirated web reader, pay previews and statistics, and each one forwards to a singleton or static
 * store. Static flags tie a session together: onReaderCreate sets sReaderActive and clears
 * sReadRecordSynced and sSyncedOnPause, so onBookDownloadComplete syncs read progress once and
 * onReaderPause syncs VIP state once. resetReaderState and onReaderDestroy clear the shared ad,
 * pay and hypertext state. Voice playback runs from onVoicePlayStart through
 * updateVoiceNotification, which loads the cover and builds an ongoing notification from
 * RemoteViews.
 */
package com.baidu.searchbox.story;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.baidu.browser.sailor.BdSailorWebSettings;
import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.view.lottie.BdReaderRewardLottieView;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.common.widget.NovelImageView;
import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;
import com.baidu.searchbox.novel.reader.widget.BookmarkMenuView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderCatalogueCoverImageView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.baidu.searchbox.reader.view.ReaderMenu;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;
import android.util.Base64;
import com.example.novelaarmerge.R;

import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;
import app.data.schema.ShelfColumns;
import novel.download.DownloadEntry;
import core.client.reader.download.task.AdIdEntry;
import android.net.Uri;
import novel.shelf.NovelBookShelfManager;
import novel.shelf.ReaderMenuManager;
import core.client.reader.ui.danmu.DanmuController;
import app.toast.ToastBuilder;
import core.client.reader.ui.tts.model.TtsMultiRolesInfo;
import core.client.reader.ui.tts.model.TtsRewardInfo;

import gen.android.base.util.AndroidUtils;

import lib.box.runtime.app.ActivityStack;
import app.config2.AdStatistics;
import app.novel.ChapterMeta;
import impl.client.novel.api.RecordBubbleInfo;
import impl.client.novel.api.reader.BookExtraCallback;
import novel.reader.app.state.AppState;
import impl.client.novel.api.reader.TtsMultiRoleListener;
import impl.client.novel.api.reader.VipInfoCallback;
import app.novel.NovelLog;
import impl.client.novel.feature.app.ReaderStartTimer;
import impl.client.novel.feature.app.WebViewDelegate;
import impl.client.novel.feature.app.cloud.ReadRecordManager;
import impl.client.novel.feature.app.cloud.bubble.BubbleConfig;
import app.novel.bookshelf.BookshelfDataManager;
import impl.client.novel.feature.app.event.DownloadCompleteEvent;
import impl.client.novel.feature.app.event.DownloadCompleteHandler;
import impl.client.novel.feature.app.pay.NotificationColorHelper;
import impl.client.novel.feature.app.pay.PayDialogHolder;
import impl.client.novel.feature.app.pay.PayGuideState;
import impl.client.novel.feature.app.pay.PayReaderTracker;
import impl.client.novel.feature.app.pay.PayStatHelper;
import impl.client.novel.feature.app.pay.PayUserState;
import impl.client.novel.feature.app.pay.PayVipState;
import impl.client.novel.feature.app.request.AddShelfRequest;
import impl.client.novel.feature.app.shelf.ShelfGuideState;
import impl.client.novel.feature.app.stat.StatSession;
import pay.widget.purchase.AdEventBus;
import impl.client.novel.feature.app.welfare.WelfareEvent;
import impl.client.novel.func.ad.chaptertail.ChapterTailAdLoader;
import impl.client.novel.func.ad.video.chapter.ChapterVideoAd;
import impl.client.novel.func.ad.video.legal.HvVideoAd;
import impl.client.novel.func.ad.video.legal.LegalVideoAd;
import impl.client.novel.func.ad.view.banner.BannerAdView;
import impl.client.novel.func.callback.action.ClearDanmuRunnable;
import impl.client.novel.func.callback.action.ResumeTtsRunnable;
import impl.client.novel.func.danmu.view.adapter.DanmuSendListener;
import impl.client.novel.func.danmu.view.widget.DanmuSendView;
import impl.client.novel.func.events.ReaderPauseEvent;
import impl.client.novel.func.events.ReaderResumeEvent;
import impl.client.novel.func.hudong.HypertextWordCallback;
import impl.client.novel.func.hudong.HypertextWordManager;
import impl.client.novel.func.hudong.data.cache.store.memory.HudongCache;
import novel.prefs.NovelPrefs;
import impl.client.novel.func.hudong.data.model.HudongCacheEntry;
import impl.client.novel.func.hudong.data.model.ParagraphRange;
import impl.client.novel.func.hudong.data.tts.TtsMultiRoleStore;
import impl.client.novel.func.hudong.data.tts.TtsRewardStore;
import impl.client.novel.func.hudong.request.HudongDataRequest;
import impl.client.novel.func.hudong.request.HypertextWordRequest;
import impl.client.novel.func.notice.top.TopNoticeHelper;
import impl.client.novel.func.online.state.OnlineBookState;
import impl.client.novel.func.online.state.client.api.ErrorReporter;
import impl.client.novel.func.online.state.client.api.OnlineStateClient;
import impl.client.novel.func.readtime.task.ReadTimeTask;
import impl.client.novel.func.readtime.task.ReadTimeTaskHandle;
import impl.client.novel.func.tts.action.AddShelfActionBarClickListener;
import impl.client.novel.func.tts.action.AddShelfClickListener;
import novel.reader.core.tts.TtsManager;
import impl.client.novel.func.tts.manager.account.TtsAccount;
import impl.client.novel.func.tts.manager.common.speed.SpeedMenuProvider;
import impl.client.novel.func.tts.manager.common.tone.ToneMenuProvider;
import impl.client.novel.func.tts.manager.extension.TtsExtension;
import impl.client.novel.func.tts.manager.extension.floatview.TtsFloatWindow;
import impl.client.novel.func.tts.manager.ui.guide.TtsGuideManager;
import impl.client.novel.func.tts.stat.HijackStat;
import impl.client.novel.func.tts.stat.TtsParamsHolder;
import impl.client.novel.func.vip.bridge.core.VipBridge;
import novel.core.lib.common.image.BitmapCallback;
import novel.core.lib.common.image.ImageLoader;
import impl.client.novel.host.path.PathProvider;
import impl.client.novel.host.reader.ReaderBridge;
import impl.client.novel.host.reader.event.BaseReaderManagerCallback;
import app.runtime.AppRuntime;
import impl.client.novel.host.tts.TtsPlayer;
import app.browser.core.WebCoreHelper;
import app.browser.core.wrap.SailorWebViewHolder;
import impl.client.novel.jsbridge.api.NovelJsInterface;
import impl.client.novel.story.AddShelfResultCallback;
import impl.client.novel.story.AdIdQueue;
import impl.client.novel.story.FetchReadFlowTask;
import impl.client.novel.story.GuideStat;
import impl.client.novel.story.InitWebCoreTask;
import impl.client.novel.story.NightModeChangedEvent;
import novel.util.NovelUtils;
import impl.client.novel.story.PageIdTracker;
import impl.client.novel.story.PlayConstants;
import impl.client.novel.story.ReadRecordState;
import impl.client.novel.story.ReadRecordStore;
import impl.client.novel.story.ReaderAdManager;
import impl.client.novel.story.ShowNotificationTask;
import impl.client.novel.story.StoryBroadcaster;
import impl.client.novel.story.VoiceStatTracker;
import impl.client.novel.story.ad.AdFlags;
import impl.client.novel.story.ad.AdQueueManager;
import impl.client.novel.story.ad.CanvasAdLoader;
import impl.client.novel.story.ad.CanvasAdView;
import impl.client.novel.story.ad.PageIdManager;
import impl.client.novel.story.ad.banner.BannerAdManager;
import impl.client.novel.story.ad.banner.BannerCountDown;
import impl.client.novel.story.ad.banner.notice.HypertextManager;
import core.model.BookData;
import app.common.model.BookDetail;
import app.novel.ads.NovelAdRepository;
import impl.client.novel.story.chapterad.ChapterAdItem;
import impl.client.novel.story.chapterad.ChapterAdReporter;
import impl.client.novel.story.lastpage.LastPageHelper;
import impl.client.novel.story.pirated.PiratedUrlParams;
import impl.client.novel.story.pirated.PiratedWebManager;
import impl.client.novel.story.readtime.ReadTimeActivity;
import impl.client.novel.story.readtime.ReadTimeManager;
import impl.client.novel.story.readtime.WeekReadTime;
import impl.client.novel.story.record.RecordHelper;
import impl.client.novel.story.request.ChapterErrorReportRequest;
import impl.client.novel.story.request.ReaderCacheCleaner;
import app.core.net.BuyRequest;
import novelsdk.core.base.util.net.env.NovelNavigator;
import impl.client.novel.story.view.AdViewFactory;
import novel.sdk.core.reader.manager.InnerAdManager;
import impl.client.novel.story.view.PiratedMenuManager;
import impl.client.novel.story.view.ReaderViewModel;
import impl.client.novel.story.view.ViewModelHolder;
import impl.client.novel.support.global.GlobalUtils;
import impl.client.novel.webext.config.ReaderWebConfig;
import impl.client.novel.webext.delegate.LightWebViewDelegate;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance fields hold the book being voiced, the two pay preview managers and the pirated web
 * view with its container. The public static flags are shared by every instance and keep their
 * values from one reader session to the next until the lifecycle methods below reset them, so a
 * maintainer adding a flag should also add its reset to onReaderCreate, resetReaderState or
 * onReaderDestroy.
 */
public class NovelCoreReaderManagerCallbackImpl extends BaseReaderManagerCallback implements ReaderCallback {
    /**
     * Mirrors the logging switch and gates the extra Log.d lines and stack traces printed in this
     * class.
     */
    public static final boolean DEBUG = NovelLog.DEBUG;
    /**
     * Built once when the class loads, from whatever host URL NovelNavigator reports at that
     * moment; openBookDetail posts its JSON body to this address.
     */
    public static final String DETAIL_URL = NovelNavigator.getHostUrl() + "/detail?action=novel&type=detail";
    /**
     * Set true by onReaderCreate and set false by resetReaderState and onPiratedReaderExit.
     * getPayPreviewView creates a fresh mPayPreviewManager only while this is true, so pay
     * previews requested after the reader has been left get no new manager.
     */
    public static boolean sReaderActive = false;
    /**
     * In this class it is only cleared, by resetReaderState, and reported by isReaderDirty.
     */
    public static boolean sReaderDirty = false;
    /**
     * Guards the read-progress sync in onBookDownloadComplete so it runs at most once per session;
     * onReaderCreate clears it again.
     */
    public static boolean sReadRecordSynced = false;
    /**
     * Set true once startReader has handed the intent to the navigator on either launch path; it
     * stays false when that path throws before the launch.
     */
    public static boolean sReaderLaunched = false;
    /**
     * While true, checkTtsLib skips the config reload, shows the "installing" toast and reports a
     * quick-click error. The reload path schedules a runnable that sets it back to false 5000 ms
     * later.
     */
    public static boolean sTtsInstalling = false;
    /**
     * Makes VipBridge.syncOnPause in onReaderPause run once per reader session; onReaderCreate
     * clears it.
     */
    public static boolean sSyncedOnPause = false;
    /** Whether the book being read is free for now, as the last bookfree answer said. */
    public static boolean isFreeForNow;
    /** While set, a book's finished download tells no toast (nothing in this build sets it). */
    public static boolean p;
    /**
     * Identity token for a task registered with AdEventBus; checkTtsLib unregisters it before each
     * check so an earlier pending task cannot run alongside the new one.
     */
    public static final Object TTS_TASK_TOKEN = new Object();
    /**
     * Registered elsewhere on mContext; onReaderDestroy unregisters it and drops the reference so
     * the receiver is not unregistered twice.
     */
    public BroadcastReceiver mReceiver;
    /**
     * Status last used for the voice notification: 3 draws the pause button, every other value the
     * play button. updateVoiceNotification compares a new status against it to decide whether the
     * notification must be rebuilt.
     */
    public int mPlayStatus;
    /**
     * Playback position from onVoicePlayStart or setPlayPosition; onVoicePlayRestart hands it back
     * to the reader host's voice play manager.
     */
    public long mPlayPosition;
    /**
     * Pay preview manager for the non-legal reader; getPayPreviewView creates it lazily and
     * carries the auto-buy setting over when switching from the legal manager.
     */
    public PayPreviewManager mPayPreviewManager;
    /**
     * Pay preview manager for the legal reader; getPayPreviewView rebuilds it on every call in
     * legal mode and drops it when a non-legal preview is asked for.
     */
    public PayPreviewManager mLegalPayPreviewManager;
    /**
     * Book id written by the background task that onReaderStart schedules; showChapterAd reports
     * with it, so it holds the previous book's id until that task has run.
     */
    public String mBookId;
    /**
     * Holder of the pirated-reading web view built in loadPiratedWebView; the path provider reads
     * this field lazily, and onPiratedReaderExit destroys the view and sets it to null.
     */
    public SailorWebViewHolder mWebViewHolder;
    /**
     * JavaScript bridge added to the pirated web view; PiratedWebManager only keeps a weak
     * reference to it, so this field is what keeps it alive until onPiratedReaderExit releases it.
     */
    public NovelJsInterface mJsInterface;
    /**
     * Container that received the web view's frame in loadPiratedWebView; onPiratedReaderExit
     * empties it and drops the reference.
     */
    public ViewGroup mAdContainer;
    /**
     * Book of the current voice session, set in onVoicePlayStart. The pause, stop, restart and
     * refresh handlers do nothing while it is null, so playback callbacks before the first start
     * are ignored.
     */
    public ReadProgress mReadProgress = null;
    /**
     * Shelf record whose cover the voice notification last showed; updateVoiceNotification
     * compares cover URLs against it to tell a book change.
     */
    public BookData mBookData = null;
    /**
     * Always the application context, taken in the constructor, so this long-lived callback never
     * holds an activity.
     */
    public Context mContext;
    /**
     * Sender used by saveReadProgress to deliver the progress intent to
     * UpdateStoryProgressReceiver.
     */
    public StoryBroadcaster mBroadcaster;

    /**
     * Called for the "reader_on_pause" command. The page id is cleared even when no countdown is
     * running; only when a timer exists is it cancelled and the countdown marked paused, leaving
     * leftTime as it was so the remaining time is still known after the pause.
     */
    public static void pauseBannerCountDown() {
        PageIdTracker.getInstance().setPageId(null);
        BannerCountDown countDown = BannerCountDown.getInstance();
        CountDownTimer timer = countDown.timer;
        if (timer != null) {
            timer.cancel();
            countDown.paused = true;
            NovelLog.debug("bannerCountDown", "pause, leftTime =" + countDown.leftTime.get());
        }
    }

    /**
     * Answers reader settings by key: "ad_mode" and "freezeState" answer "1" or "0", "auto_buy"
     * answers null after triggering a query, and any other key answers null.
     */
    @Override
    public String getReaderConfig(String key) {
        // The first switch only turns the key into an index; a key outside the three known strings
        // keeps -1 and falls to the default branch of the second switch.
        int index = -1;
        switch (key) {
            case "ad_mode":
                index = 0;
                break;
            case "auto_buy":
                index = 1;
                break;
            case "freezeState":
                index = 2;
                break;
            default:
                break;
        }
        String result = null;
        switch (index) {
            case 0:
                // The book id is a long turned into a string for the repository lookup; an empty
                // ad mode breaks out to the closing "0", any other value answers "1".
                if (TextUtils.isEmpty(NovelAdRepository.INSTANCE.getAdMode(String.valueOf(NovelUtils.getCurrentBookId())))) {
                    break;
                }
                return "1";
            case 1:
                {
                    // Only starts the auto-buy query for the current book; result has not been
                    // assigned, so the caller receives null for this key.
                    NovelUtils.queryAutoBuy(NovelUtils.getCurrentBookId());
                    return result;
                }
            case 2:
                // Reads LegalVideoAd's frozen flag at call time; when it is clear the branch
                // breaks out to the closing "0".
                if (LegalVideoAd.isFrozen().get()) {
                    return "1";
                }
                break;
            default:
                return result;
        }
        // Reached only from the ad_mode and freezeState branches when their condition does not
        // hold.
        return "0";
    }

    /**
     * Starts voice playback for the given book. The progress and position are stored first because
     * the pause, stop and restart handlers read them back; the notification is then drawn with
     * status 3, the pause button. VoiceStatTracker resumes a paused session or, when none has
     * started, loads its config and marks itself started; starting from
     * PlayConstants.LAST_POSITION clears sStarted so the next start runs that branch again.
     */
    @Override
    public void onVoicePlayStart(long position, ReadProgress readProgress, String source, String params) {
        StatSession.getInstance().start();
        mReadProgress = readProgress;
        this.mPlayPosition = position;
        TtsPlayer.getInstance().prepare();
        TtsPlayer player = TtsPlayer.getInstance();
        String chapterTitle = readProgress.chapterName;
        player.play();
        updateVoiceNotification(readProgress, 3);
        if (!VoiceStatTracker.sStarted) {
            if (VoiceStatTracker.sPaused) {
                VoiceStatTracker.resume();
            } else {
                VoiceStatTracker.sConfig = ReaderBridge.getInstance().loadConfig("20", 4);
                VoiceStatTracker.sStarted = true;
                VoiceStatTracker.sPaused = false;
            }
        }
        if (position == PlayConstants.LAST_POSITION) {
            VoiceStatTracker.sStarted = false;
        }
    }

    /**
     * Records that the user entered a book. The DownloadEntry is filled from the progress and then
     * from its raw JSON extras; entries without a book id and entries of type 4 are skipped. An
     * unknown gid gets a new shelf record with name, source, cover, origin and the current time, a
     * known one only gets its enter time updated. The same steps appear in showAddToShelfGuide, so
     * changes here usually belong there too. Exceptions from parsing or the shelf store are logged
     * and swallowed.
     */
    @Override
    public void updateEnterDetailPageTime(ReadProgress readProgress) {
        if (readProgress == null) {
            return;
        }
        DownloadEntry downloadEntry = new DownloadEntry(readProgress);
        downloadEntry.parseExtra(readProgress.rawJson);
        try {
            if (!TextUtils.isEmpty(downloadEntry.bookId) && downloadEntry.type != 4) {
                long gid = NovelUtils.parseLong(downloadEntry.bookId);
                if (BookshelfDataManager.getInstance().getBookByGid(gid) == null) {
                    String title = downloadEntry.displayName;
                    String contentSource = downloadEntry.contentSource;
                    String coverUrl = downloadEntry.coverUrl;
                    String from = downloadEntry.from;
                    BookDetail bookDetail = new BookDetail();
                    bookDetail.gId = gid;
                    bookDetail.novelName = title;
                    bookDetail.contentSource = contentSource;
                    bookDetail.coverUrl = coverUrl;
                    bookDetail.from = from;
                    bookDetail.enterTime = System.currentTimeMillis();
                    BookshelfDataManager.getInstance().saveBook(bookDetail);
                } else {
                    BookshelfDataManager.getInstance().updateEnterTime(System.currentTimeMillis(), gid);
                }
            }
        } catch (Exception e) {
            Log.d("ReaderManagerCallbackImpl", "updateEnterDetailPageTime error:" + e.getMessage());
        }
    }

    /**
     * Acts only when a voice book is known and TtsManager says nothing is playing. It pauses and
     * resets the speech and stops the player, redraws the notification with status 1, the play
     * button, then pauses and flushes the voice statistics.
     */
    @Override
    public void onVoicePlayPause() {
        if (mReadProgress != null && !TtsManager.getInstance().isTtsPlaying()) {
            TtsPlayer.getInstance().pause();
            TtsPlayer.getInstance().resetSpeech();
            TtsPlayer.getInstance().pause();
            TtsPlayer.getInstance().resetSpeech();
            TtsPlayer.getInstance().stop();
            updateVoiceNotification(mReadProgress, 1);
            VoiceStatTracker.pause();
            VoiceStatTracker.flush();
        }
    }

    /**
     * Handles a finished download. A missing progress or a gid of 0 or less ends the call at once.
     * For shelf states 0 and 1 the book's update count is set to 0 and its new-chapter mark
     * cleared. Read progress is synced only on the first completion of a session and never for
     * types 4 and 5; the download-complete handler is registered and the pay tracker told.
     */
    @Override
    public void onBookDownloadComplete(ReadProgress readProgress) {
        if (readProgress == null) {
            return;
        }
        long gid = NovelUtils.parseLong(readProgress.bookId);
        if (gid <= 0L) {
            return;
        }
        if (!TextUtils.isEmpty(readProgress.bookId)) {
            // Tells the read-record manager the book is no longer downloading before the shelf
            // update, so its state is right even if the shelf lookup below throws.
            ReadRecordManager.getInstance().setDownloading(gid, false);
            try {
                long bookGid = NovelUtils.parseLong(readProgress.bookId);
                BookData bookInfo = BookshelfDataManager.getInstance().getBookByGid(bookGid);
                if (bookInfo != null) {
                    int shelfState = bookInfo.shelfState;
                    // Only these two shelf states take part in the new-chapter reset; other states
                    // keep their counts.
                    if (shelfState == 1 || shelfState == 0) {
                        BookDetail bookDetail = new BookDetail();
                        bookDetail.updateCount = 0;
                        bookDetail.gId = bookGid;
                        BookshelfDataManager.getInstance().markUpdated(bookGid, 0);
                        ReadRecordManager.getInstance().clearNewChapterMark(NovelUtils.parseLong(readProgress.bookId));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The flag is set only after a sync actually ran, so a completion for a type 4 or 5 book
        // leaves the next completion free to sync.
        if (!sReadRecordSynced) {
            int type = readProgress.type;
            if (type != 4 && type != 5) {
                ReadRecordManager.getInstance().syncProgress(mContext, gid, true);
                sReadRecordSynced = true;
            }
        }
        if (!TtsManager.getInstance().isTtsActive()) {
            WebViewDelegate delegate = AppRuntime.getBrowserHelper().webViewDelegate;
            if (delegate != null) {
                LightWebViewDelegate lightDelegate = (LightWebViewDelegate) delegate;
            }
        }
        // Registered on every completion under the "reader_download_complete" key;
        // resetReaderState unregisters the same key when the reader is left.
        AdEventBus.register("reader_download_complete", DownloadCompleteEvent.class, new DownloadCompleteHandler());
        PayReaderTracker.getInstance().onBookDownloaded(readProgress.bookId);
    }

    /**
     * Picks the toast form by style: "normal" a legacy toast, "highlight" a custom toast,
     * "bottom_normal" a legacy toast at the bottom. Any other style, null included, shows nothing.
     */
    @Override
    public void showToast(String style, String text) {
        if (TextUtils.equals(style, "normal")) {
            ToastBuilder.makeText(mContext, text).showLegacy(false);
        } else if (TextUtils.equals(style, "highlight")) {
            ToastBuilder.makeText(mContext, text).showCustom();
        } else if (TextUtils.equals(style, "bottom_normal")) {
            ToastBuilder.makeText(mContext, text).showLegacyBottom();
        }
    }

    @Override
    public boolean isReaderFeatureEnabled() {
        return ReaderWebConfig.isEnabled();
    }

    /**
     * Launches a reader activity along one of two paths. For the lite reader activity it finishes
     * the open reader when another book is asked for, sets the hypertext word gid, preloads the
     * book's ads and starts the activity. Any other intent first runs onReaderStart, makes sure
     * the web core is ready, swaps the view model's current book and starts the activity, with
     * errors from the whole path printed and swallowed.
     */
    @Override
    public void startReader(Context context, Intent intent, boolean useTopActivity) {
        String gid = null;
        // The lite path is chosen purely by the component's class name, so renaming that activity
        // silently moves such launches onto the general path.
        if (intent != null && intent.getComponent() != null
                && "com.baidu.searchbox.reader.litereader.view.LiteReaderActivity"
                .equals(intent.getComponent().getClassName())) {
            Serializable serializableExtra;
            ReadProgress readProgress;
            // A missing extras bundle or book_info extra leaves readProgress null; the cast fails
            // with ClassCastException if the extra is some other Serializable.
            if (intent.getExtras() != null && (serializableExtra = intent.getSerializableExtra("book_info")) != null) {
                readProgress = (ReadProgress) serializableExtra;
            } else {
                readProgress = null;
            }
            ReadProgress currentBook = ViewModelHolder.sViewModel.currentBook;
            if (currentBook != null) {
                gid = currentBook.bookId;
                // Only a different book id triggers the finish command; reopening the same book
                // keeps the running reader.
                if (readProgress != null && !TextUtils.equals(gid, readProgress.bookId)) {
                    NovelServiceLocator.getInstance(context).sendCommand("finish_bdreader", null);
                }
            }
            // Prefers the view model's current id and falls back to the incoming book's id only
            // when that is empty.
            String wordGid = TextUtils.isEmpty(gid) && readProgress != null ? readProgress.bookId : gid;
            HypertextWordManager.getInstance().gid = wordGid;
            if (readProgress != null) {
                // the book's ads (the inner ad pages' list and its ad setting) come while it opens
                NovelAdRepository.INSTANCE.preloadWithGid(false, readProgress.bookId);
            }
            // The start mark is taken just before the launch, and the debug line below measures
            // from it.
            ReaderStartTimer.markStart();
            NovelNavigator.startActivity(context, intent);
            sReaderLaunched = true;
            if (NovelLog.DEBUG) {
                Log.d("--rdr--", "\u7834\u58f3\u8c03\u7528\uff0c-startTime--" + System.currentTimeMillis()
                        + "-duration--" + (System.currentTimeMillis() - ReaderStartTimer.sStartTime));
            }
            return;
        }
        try {
            onReaderStart(intent);
            // Web core setup must run on the main thread: it runs inline when already there and is
            // posted to the main looper otherwise.
            if (!WebCoreHelper.isReady(AppRuntime.getAppContext())) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    WebCoreHelper.init(AppRuntime.getAppContext());
                } else {
                    new Handler(Looper.getMainLooper()).post(new InitWebCoreTask(this));
                }
            }
            if (intent != null) {
                Serializable serializableExtra;
                ReadProgress readProgress;
                if (intent.getExtras() != null && (serializableExtra = intent.getSerializableExtra("book_info")) != null) {
                    readProgress = (ReadProgress) serializableExtra;
                } else {
                    readProgress = null;
                }
                ReaderViewModel viewModel = ViewModelHolder.sViewModel;
                ReadProgress currentBook = viewModel.currentBook;
                if (currentBook != null) {
                    String currentGid = currentBook.bookId;
                    if (readProgress != null && !TextUtils.equals(currentGid, readProgress.bookId)) {
                        // Same rule as the lite path, but with the other finish command, aimed at
                        // the full reader.
                        NovelServiceLocator.getInstance(AppRuntime.getAppContext()).sendCommand("finish_fbreader", null);
                    }
                }
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("intentInfo", intent.toUri(0));
                if (readProgress != null) {
                    jSONObject.put("bundleInfo", readProgress.toJson().toString());
                    // The view model's current book is replaced only here, after the old reader
                    // was told to finish, so the next startReader compares against this book.
                    viewModel.currentBook = readProgress;
                }
                // With useTopActivity set and an Activity on top of the stack, that activity
                // starts the reader; otherwise the caller's context does.
                NovelNavigator.startActivity(useTopActivity && ActivityStack.getTopActivity() instanceof Activity
                        ? ActivityStack.getTopActivity() : context, intent);
                ReaderStartTimer.report("start_reader_s1", "load_apk",
                        "" + (System.currentTimeMillis() - ReaderStartTimer.sStartTime), "", "");
                sReaderLaunched = true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Runs when the reader is left: it marks the shelf guide as shown, clears the reader cache
     * when needClearReaderCache says so, resets the session through resetReaderState, and only
     * then decides what to show. It returns false for a null context, a non-Activity context or a
     * null progress, and otherwise returns whether a dialog or guide was started.
     */
    @Override
    public boolean showAddToShelfGuide(Context context, ReadProgress readProgress, boolean isBookInited) {
        ShelfGuideState.sShown = true;
        if (needClearReaderCache(readProgress)) {
            ReaderCacheCleaner.clear(readProgress);
        }
        resetReaderState();
        if (context != null) {
            boolean isActivity = context instanceof Activity;
            if (isActivity && readProgress != null) {
                DownloadEntry downloadEntry = new DownloadEntry(readProgress);
                downloadEntry.parseExtra(readProgress.rawJson);
                // The same enter-time bookkeeping as updateEnterDetailPageTime.
                try {
                    if (!TextUtils.isEmpty(downloadEntry.bookId) && downloadEntry.type != 4) {
                        long gid = NovelUtils.parseLong(downloadEntry.bookId);
                        if (BookshelfDataManager.getInstance().getBookByGid(gid) == null) {
                            String title = downloadEntry.displayName;
                            String contentSource = downloadEntry.contentSource;
                            String coverUrl = downloadEntry.coverUrl;
                            String from = downloadEntry.from;
                            BookDetail bookDetail = new BookDetail();
                            bookDetail.gId = gid;
                            bookDetail.novelName = title;
                            bookDetail.contentSource = contentSource;
                            bookDetail.coverUrl = coverUrl;
                            bookDetail.from = from;
                            bookDetail.enterTime = System.currentTimeMillis();
                            BookshelfDataManager.getInstance().saveBook(bookDetail);
                        } else {
                            BookshelfDataManager.getInstance().updateEnterTime(System.currentTimeMillis(), gid);
                        }
                    }
                } catch (Exception e) {
                    Log.d("ReaderManagerCallbackImpl", "updateEnterDetailPageTime error:" + e.getMessage());
                }
                // Books not in read mode 2 and not of type 4 or 5 end here: a follow-update
                // broadcast goes out when the activity is not finishing, and the result depends
                // only on whether the append-download dialog could be shown. For example read mode
                // 0 with type 1 never reaches the guide below.
                if (downloadEntry.readMode != 2) {
                    int type = downloadEntry.type;
                    if (type != 4 && type != 5) {
                        if (isActivity && !((Activity) context).isFinishing()) {
                            Intent intent = new Intent("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
                            intent.putExtra("key_novel_info", downloadEntry);
                            intent.putExtra("key_novel_add_bookshelf", false);
                            intent.putExtra("key_novel_read", isBookInited);
                            intent.putExtra("key_timestamp", System.currentTimeMillis());
                            // Limiting the broadcast to this package keeps it inside the app.
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);
                        }
                        return showLegalDownloadAdDialog(readProgress, isBookInited);
                    }
                }
                int entryType = downloadEntry.type;
                // For types 4 and 5 the shelf record is looked up by the view model book's docId;
                // a record whose operation is not "del" gets the append-download dialog instead of
                // the guide.
                if (entryType == 4 || entryType == 5) {
                    BookData currentBook = ViewModelHolder.sViewModel.bookInfo;
                    if (currentBook != null) {
                        BookData bookInfo = BookshelfDataManager.getInstance().getBook(currentBook.docId);
                        if (bookInfo != null && !TextUtils.equals(bookInfo.operation, "del")) {
                            return showLegalDownloadAdDialog(readProgress, isBookInited);
                        }
                    }
                }
                // In read mode 2 a non-positive gid or a book already on the shelf (state 1) also
                // goes to the append-download dialog.
                if (downloadEntry.readMode == 2) {
                    long gid = NovelUtils.parseLong(readProgress.bookId);
                    if (gid <= 0L) {
                        return showLegalDownloadAdDialog(readProgress, isBookInited);
                    }
                    BookData bookInfo = BookshelfDataManager.getInstance().getBookByGid(gid);
                    if (bookInfo != null && bookInfo.shelfState == 1) {
                        return showLegalDownloadAdDialog(readProgress, isBookInited);
                    }
                }
                // Every case that falls through reaches the add-to-shelf guide, for example read
                // mode 2 with a positive gid whose shelf state is 0; the method then reports true.
                Intent intent = new Intent(mContext, NovelFloatGuideActivity.class);
                intent.putExtra("bookinfo", readProgress);
                intent.putExtra("is_book_inited", isBookInited);
                intent.putExtra("guide_type", "add_to_shelf_dlg");
                NovelNavigator.startActivity(context, intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Prepares hypertext words for a book: HypertextManager gets the book id and loads, then, if
     * HypertextWordManager already has a gid (startReader sets it), a word request goes out
     * carrying the version of the cached list.
     */
    @Override
    public void preloadHypertextWords(ReadProgress readProgress) {
        if (readProgress == null) {
            return;
        }
        HypertextManager.getInstance().gid = readProgress.bookId;
        HypertextManager.getInstance().load(false);
        HypertextWordManager wordManager = HypertextWordManager.getInstance();
        if (wordManager.gid != null) {
            // The cached list lives in the "NOVEL_SP_AD" preferences as JSON; its "version" goes
            // with the request, and a missing list or unreadable JSON leaves the version as an
            // empty string.
            SharedPreferences prefs = NovelPrefs.get("NOVEL_SP_AD").prefs;
            String version = "";
            String wordList = prefs.getString("key_hypertext_word_list", "");
            if (!TextUtils.isEmpty(wordList)) {
                try {
                    version = new JSONObject(wordList).optString("version");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            BuyRequest request = new HypertextWordRequest(wordManager.gid, version);
            // The callback receives both the manager and the cached list it started from.
            request.callback = new HypertextWordCallback(wordManager, wordList);
            request.execute();
        }
    }

    /**
     * Passes the pirated book's name, author, cover, category and source site to the view model's
     * extra request; a null progress returns without calling the callback.
     */
    @Override
    public void requestBookExtra(ReadProgress readProgress, BookExtraCallback callback) {
        if (readProgress == null) {
            return;
        }
        String bookName = readProgress.displayName;
        String author = readProgress.pirateAuthor;
        String coverUrl = readProgress.pirateLogo;
        String category = readProgress.pirateCategory;
        String sourceSite = readProgress.pirateSiteUrl;
        ViewModelHolder.sViewModel.requestExtra(bookName, author, coverUrl, category, sourceSite, callback);
    }

    @Override
    public String getSecondaryTheme() {
        return ReaderAdManager.sSecondaryTheme;
    }

    /**
     * Decides whether an entry shows for a display mode. In mode 0 type 4 and type 0 always show;
     * any other type shows when no download URL is known or a secondary theme is set. In mode 1
     * only type 0 shows, and every other mode shows nothing. For example mode 0, type 1, a stored
     * download URL and an empty theme give false. readProgress must not be null in modes 0 and 1.
     */
    @Override
    public boolean shouldShowEntry(int mode, ReadProgress readProgress) {
        boolean result = false;
        if (mode == 0) {
            int type = readProgress.type;
            if (type == 4) {
                return true;
            }
            return type == 0 || !hasDownloadUrl(readProgress) || !TextUtils.isEmpty(getSecondaryTheme()) ? true : result;
        }
        return mode == 1 && readProgress.type == 0 ? true : result;
    }

    /**
     * Only an add with a known book sends AddShelfRequest, whose AddShelfResultCallback gets this
     * callback, the flag and the book; a remove or a null book only flushes the ad statistics.
     */
    @Override
    public void requestAddToShelf(boolean add, ReadProgress readProgress) {
        if (readProgress != null && add) {
            BuyRequest request = new AddShelfRequest(readProgress);
            request.callback = new AddShelfResultCallback(this, add, readProgress);
            request.execute();
            return;
        }
        AdStatistics.flush();
    }

    /**
     * Reports a chapter ad as shown. The ad is looked up with the current book id, but the report
     * uses mBookId from onReaderStart; without an ad the reported position is 0.
     */
    @Override
    public void showChapterAd(String cid) {
        ChapterAdItem adItem = NovelAdRepository.INSTANCE.getChapterAd(String.valueOf(NovelUtils.getCurrentBookId()), cid);
        int position;
        if (adItem != null) {
            String adId = adItem.adId;
            position = adItem.position;
        } else {
            position = 0;
        }
        ChapterAdReporter.reportShow(mBookId, cid, position, true);
    }

    /**
     * Opens the multi-role TTS dialog in the float guide activity: type 1 allows a reward ad, type
     * 2 does not, and any other type returns before the listener is stored. The listener and type
     * go into static NovelUtils fields while the dialog is open, and the book's multi-role info
     * goes along as an extra. FLAG_ACTIVITY_NEW_TASK (268435456) is set; the top activity must not
     * be null.
     */
    @Override
    public void showTtsMultiRoleDialog(int dialogType, TtsMultiRoleListener listener) {
        Intent intent;
        if (dialogType == 1) {
            NovelUtils.sTtsListener = listener;
            NovelUtils.sTtsDialogType = dialogType;
            TtsMultiRolesInfo info = TtsMultiRoleStore.get(NovelUtils.getCurrentBookId());
            intent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_tts_multi_roles_dialog");
            intent.putExtra("is_fullscreen", true);
            intent.putExtra("ttsMultiRolesInfoData", info);
            intent.putExtra("canShowRewardAd", true);
            intent.addFlags(268435456);
        } else {
            if (dialogType != 2) {
                return;
            }
            NovelUtils.sTtsListener = listener;
            NovelUtils.sTtsDialogType = dialogType;
            TtsMultiRolesInfo info = TtsMultiRoleStore.get(NovelUtils.getCurrentBookId());
            intent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_tts_multi_roles_dialog");
            intent.putExtra("is_fullscreen", true);
            intent.putExtra("ttsMultiRolesInfoData", info);
            intent.putExtra("canShowRewardAd", false);
            intent.addFlags(268435456);
        }
        ActivityStack.getTopActivity().startActivity(intent);
    }

    /**
     * Reads the same "key_night_mode" entry setNightMode writes, defaulting to day mode when never
     * set.
     */
    @Override
    public boolean isNightMode() {
        return NovelPrefs.get("NOVEL_SP_APP").prefs.getBoolean("key_night_mode", false);
    }

    /**
     * Clears per-session state when the reader is left, and reports the reader's settings as
     * events on the way. Its order matters: the pay dialog is released before its static reference
     * is dropped, and the video player is released before every HvVideoAd static is nulled, so
     * nothing from this session reaches the next. It ends by telling TtsManager the reader
     * stopped.
     */
    public void resetReaderState() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppRuntime.getAppContext()).edit();
        // Empties the last-evaluated chapter id so the next session starts without one.
        editor.putString("novel_last_eva_cid_sp", "");
        editor.apply();
        GuideStat.setClickState("unclick");
        NovelUtils.sTtsListener = null;
        // Pairs with the registration in onBookDownloadComplete under the same key.
        AdEventBus.unregister("reader_download_complete");
        DataServiceCallbackImpl.sSynced = false;
        if (PayReaderTracker.sInstance != null) {
            PayReaderTracker.sInstance = null;
        }
        PayDialogHolder dialogHolder = PayDialogHolder.sInstance;
        if (dialogHolder != null) {
            dialogHolder.release();
        }
        PayDialogHolder.sInstance = null;
        PayGuideState.sPending = null;
        // The last pay info is handed to the bridge for release before the pay stat cache is
        // dropped.
        ReaderBridge.release(PayStatHelper.getInstance().lastPayInfo);
        PayStatHelper.sCache = null;
        PayVipState.sChecked.set(false);
        PayVipState.sResult = null;
        PayUserState.sUser = null;
        // Starts the read-flow history task under the name "startFetchReadFlowHistory".
        AdEventBus.runTask(new FetchReadFlowTask(this), "startFetchReadFlowHistory", 3);
        ReadRecordManager.getInstance().reset("", "");
        sReaderDirty = false;
        CanvasAdLoader.reset();
        Object pendingTask = ChapterTailAdLoader.sPendingTask;
        if (pendingTask != null) {
            // Cancels a chapter-tail task still registered on the bus so it cannot run after the
            // reader is gone.
            AdEventBus.unregister(pendingTask);
        }
        NovelAdHvPlayer hvPlayer = HvVideoAd.sPlayer;
        if (hvPlayer != null) {
            hvPlayer.release();
        }
        HvVideoAd.sPlayer = null;
        HvVideoAd.sAdData = null;
        HvVideoAd.sListener = null;
        HvVideoAd.sView = null;
        HvVideoAd.sContainer = null;
        HvVideoAd.sCallback = null;
        if (AdViewFactory.sLastAdView != null) {
            AdViewFactory.sLastAdView = null;
        }
        sReaderActive = false;
        // -1 and "" mark that no page has been recorded yet for the next session.
        NovelServiceLocator.sLastPageIndex = -1;
        NovelServiceLocator.sLastPageId = "";
        NovelServiceLocator locator = NovelServiceLocator.getInstance(mContext);
        if (locator != null) {
            int flipMode = locator.getFlipMode();
            String flipValue;
            // Turns the flip mode into an event value: 0 gives "flip_none", 1 "flip_htransition",
            // 3 "flip_vscroll", and every other mode, 2 for example, "flip_simulate".
            if (flipMode != 0) {
                if (flipMode != 1) {
                    if (flipMode != 3) {
                        flipValue = "flip_simulate";
                    } else {
                        flipValue = "flip_vscroll";
                    }
                } else {
                    flipValue = "flip_htransition";
                }
            } else {
                flipValue = "flip_none";
            }
            AdEventBus.reportUbc("reader", flipValue, "click");
            AdEventBus.onEvent("reader", flipValue);
        }
        // Each setting event fetches the locator again and checks it for null, so a missing
        // locator only drops that one event.
        NovelServiceLocator volumeLocator = NovelServiceLocator.getInstance(mContext);
        if (volumeLocator != null) {
            AdEventBus.onEvent("reader_setting", volumeLocator.isVolumeFlipEnabled() ? "volume_flip_open" : "volume_flip_close");
        }
        NovelServiceLocator fullScreenLocator = NovelServiceLocator.getInstance(mContext);
        if (fullScreenLocator != null) {
            AdEventBus.onEvent("reader_setting",
                    fullScreenLocator.isFullScreenFlipEnabled() ? "full_screen_flip_open" : "full_screen_flip_close");
        }
        NovelServiceLocator dayNightLocator = NovelServiceLocator.getInstance(mContext);
        if (dayNightLocator != null) {
            AdEventBus.onEvent("reader_setting",
                    dayNightLocator.isAutoDayNightEnabled() ? "autochange_day_night_open" : "autochange_day_night_close");
        }
        NovelUtils.getCurrentBookId();
        AdStatistics.flush();
        AdEventBus.onEvent("reader_setting", TextUtils.equals("1", null) ? "auto_buy_open" : "auto_buy_close");
        TtsManager.getInstance().onReaderStop();
    }

    @Override
    public String getPrimaryTheme() {
        return ReaderAdManager.sPrimaryTheme;
    }

    @SuppressLint({"NewApi", "PrivateResource"})
    public final Notification buildVoiceNotification(Context context, ReadProgress readProgress, int status, Bitmap bitmap) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setTicker(readProgress.chapterName);
        builder.setWhen(System.currentTimeMillis());
        // API 21 and up takes the dedicated notification icon, older versions the smaller voice
        // icon.
        builder.setSmallIcon(Build.VERSION.SDK_INT >= 21 ? R.drawable.novel_notification_icon_m
                : R.drawable.novel_voice_noti_smaller_icon);
        RemoteViews views = buildVoiceRemoteViews(context, readProgress, status, bitmap, R.layout.novel_voice_play_notification_v14);
        builder.setPriority(2);
        builder.setContent(views);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(268435456);
        intent.addFlags(2097152);
        intent.setComponent(new ComponentName(mContext, "com.baidu.searchbox.SplashActivity"));
        builder.setContentIntent(PendingIntent.getActivity(mContext, 0, intent, 134217728));
        Notification notification = builder.build();
        notification.contentView = views;
        RemoteViews bigViews = buildVoiceRemoteViews(context, readProgress, status, bitmap, R.layout.novel_voice_play_notification);
        notification.priority = 2;
        notification.bigContentView = bigViews;
        return notification;
    }

    @SuppressLint("PrivateResource")
    public final RemoteViews buildVoiceRemoteViews(Context context, ReadProgress readProgress, int status, Bitmap bitmap, int layoutId) {
        int sdkInt = Build.VERSION.SDK_INT;
        NotificationColorHelper.sTitleColor = null;
        try {
            LinearLayout layout = new LinearLayout(context);
            RemoteViews contentView;
            // Before API 24 the sample comes from the compat builder's content view; from 24 on a
            // decorated custom-view style is used, matching how custom notifications are framed
            // there.
            if (sdkInt < 24) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentText("FastSearch");
                builder.setContentTitle("SOME_SAMPLE_TEXT");
                contentView = builder.build().contentView;
            } else {
                contentView = new Notification.Builder(context).setContentTitle("SOME_SAMPLE_TEXT")
                        .setStyle(new Notification.DecoratedCustomViewStyle()).createContentView();
            }
            // Inflates a sample notification to detect the system title color
            if (!NotificationColorHelper.findTitleColor((ViewGroup) contentView.apply(context, layout))) {
                NotificationColorHelper.sTitleColor = -1;
            }
            // The sample views only served to read the color and are removed at once.
            layout.removeAllViews();
        } catch (Exception e) {
            if (NovelLog.DEBUG) {
                e.printStackTrace();
            }
            NotificationColorHelper.sTitleColor = -1;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(NotificationColorHelper.sTitleColor, hsv);
        boolean lightTitle = hsv[2] > 0.65F;
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        int title = R.id.title;
        views.setTextViewText(title, readProgress.displayName);
        views.setTextViewText(R.id.chapterTitle, readProgress.chapterName);
        views.setTextColor(title, Color.parseColor(lightTitle ? "#FFFFFF" : "#000000"));
        views.setImageViewBitmap(R.id.poster, bitmap);
        int playBtn = R.id.playBtn;
        Intent intent;
        // Status 3 means playing, so the button shows pause and sends the voice_pause broadcast;
        // every other status shows play and sends voice_play.
        if (status == 3) {
            views.setImageViewResource(playBtn, R.drawable.novel_novel_voice_noti_pause);
            intent = new Intent("com.baidu.searchbox.novel.voice_pause");
        } else {
            views.setImageViewResource(playBtn, R.drawable.novel_novel_voice_noti_play);
            intent = new Intent("com.baidu.searchbox.novel.voice_play");
        }
        // Below API 14 both buttons are hidden with View.GONE (8) and no click intents are set.
        if (sdkInt < 14) {
            views.setViewVisibility(R.id.playBtn, 8);
            views.setViewVisibility(R.id.close, 8);
        } else {
            // The play and close broadcasts share request code 0 but differ in action, so they are
            // separate PendingIntents; FLAG_UPDATE_CURRENT refreshes an existing one instead of
            // creating a second.
            PendingIntent playIntent = PendingIntent.getBroadcast(mContext, 0, intent, 134217728);
            views.setOnClickPendingIntent(R.id.playBtn, playIntent);
            PendingIntent closeIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent("com.baidu.searchbox.novel.close_noti"), 134217728);
            views.setOnClickPendingIntent(R.id.close, closeIntent);
        }
        return views;
    }

    @Override
    public String onReaderCommand(String command, String value) {
        try {
            switch (command) {
                case "set_default_bottom_str":
                    PayStatHelper.getInstance().bottomText = value;
                    break;
                case "readerpv":
                    // The pay tracker is told of the page view only when it exists; the ad check
                    // and the interaction cache's page-view hook run either way.
                    if (PayReaderTracker.getInstance() != null) {
                        PayReaderTracker.getInstance().onReaderPv(value);
                    }
                    ReaderAdManager.checkAd(value);
                    HudongCache.onReaderPv();
                    break;
                case "start_reader_params":
                    // Reads the start chapter index and cache use from the JSON value; unreadable
                    // JSON is printed and both timer fields keep their old values.
                    try {
                        JSONObject jSONObject = new JSONObject(value);
                        ReaderStartTimer.sChapterIndex = jSONObject.optInt("chapterIndex");
                        ReaderStartTimer.sUseCache = jSONObject.optBoolean("useCache");
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                case "beforelastpage":
                    LastPageHelper.onBeforeLastPage(value);
                    break;
                case "reader_on_pause":
                    // On pause the banner countdown stops and the chapter-ad report and all three
                    // video ad kinds are paused.
                    pauseBannerCountDown();
                    ChapterAdReporter.stopVideo();
                    LegalVideoAd.pause(true, false);
                    ChapterVideoAd.pause(true, false);
                    HvVideoAd.pause(true, false);
                    break;
                case "checkAd":
                    ReaderAdManager.checkAd(value);
                    break;
                case "resetad":
                    // Resets the canvas ad only when the factory already holds a loader.
                    if (AdViewFactory.getInstance().canvasLoader != null) {
                        AdViewFactory.getInstance().canvasLoader.reload();
                    }
                    break;
                case "resetChapterTailAdData":
                    if (AdViewFactory.getInstance().chapterTailLoader != null) {
                        // Sends the chapter-tail loader back to index 0 so it starts again from
                        // the first item.
                        AdViewFactory.getInstance().chapterTailLoader.resetIndex(0);
                    }
                    break;
                case "onCanvasAdStateChange":
                    try {
                        CanvasAdLoader canvasLoader = AdViewFactory.getInstance().canvasLoader;
                        if (canvasLoader == null) {
                            break;
                        }
                        CanvasAdView adView = canvasLoader.adView;
                        if (adView == null || NovelUtils.isLegalReader()) {
                            break;
                        }
                        // Value 0 means idle, 1 shown, 2 hidden and 3 destroyed, which also clears
                        // the record; other numbers are ignored. A non-numeric value throws
                        // NumberFormatException, which is logged. Nothing happens in the legal
                        // reader or without an ad view.
                        int state = Integer.parseInt(value);
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    if (state != 3) {
                                        break;
                                    }
                                    adView.onDestroy();
                                    RecordHelper.clearRecord();
                                    break;
                                }
                                adView.onHide();
                                break;
                            }
                            adView.onShow();
                            break;
                        }
                        adView.onIdle();
                        break;
                    } catch (Exception e) {
                        NovelLog.printError(e);
                        break;
                    }
                case "onCanvasChapterTailAdStateChange":
                    try {
                        ChapterTailAdLoader tailLoader = AdViewFactory.getInstance().chapterTailLoader;
                        if (tailLoader == null) {
                            break;
                        }
                        CanvasAdView adView = tailLoader.adView;
                        if (adView == null || NovelUtils.isLegalReader()) {
                            break;
                        }
                        // Same state codes as the canvas ad, except that state 3 only destroys the
                        // tail ad view and leaves the record alone.
                        int state = Integer.parseInt(value);
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    if (state != 3) {
                                        break;
                                    }
                                    adView.onDestroy();
                                    break;
                                }
                                adView.onHide();
                                break;
                            }
                            adView.onShow();
                            break;
                        }
                        adView.onIdle();
                        break;
                    } catch (Exception e) {
                        NovelLog.printError(e);
                        break;
                    }
                case "reader_onScrollStateChanged":
                // Scroll-state and page-turn notices are accepted and ignored.
                case "reader_on_turn_page":
                    break;
                case "need_show_ad":
                    return "1";
                case "setCurPageId":
                    PageIdManager.getInstance().setCurPageId(value);
                    break;
                case "record_status_check_message":
                    ErrorReporter.getInstance().checkRecordStatus(value);
                    break;
                case "show_last_page":
                    ReaderAdManager.sShowLastPage = true;
                    break;
                // The command key is matched exactly as written, so the sender must use the same
                // spelling. Resuming posts ReaderResumeEvent and clears the last-page flag set by
                // "show_last_page".
                case "rerader_on_resume":
                    AdEventBus.post(new ReaderResumeEvent());
                    ReaderAdManager.sShowLastPage = false;
                    break;
                case "pirated_menu_closed":
                    PiratedMenuManager.getInstance().onMenuClosed();
                    break;
                default:
                    {
                        // Commands not listed above may be TTS commands; TtsExtension answers null
                        // for ones it does not know, and the method then returns null too.
                        String result = TtsExtension.getInstance().handle(command, value);
                        if (result != null) {
                            return result;
                        }
                        break;
                    }
            }
        } catch (Exception e) {
            NovelLog.printError(e);
        }
        return null;
    }

    /**
     * Prepares for a reader launch. The timer mark, the ad repository clear and the view model
     * reset happen at once in the caller; the book lookup and preload run later in a task named
     * "onReaderStart" handed to AdEventBus. The task reads the book from the intent: the JSON
     * action parses "book_json_info", a plain VIEW intent does nothing, and any other action uses
     * the "book_info" extra. A missing book or a gid of 0 or less stops the task; otherwise
     * mBookId is set and the chapter preload is scheduled with the book's type and chapter index.
     */
    public void onReaderStart(Intent startIntent) {
        ReaderStartTimer.markStart();
        NovelAdRepository.INSTANCE.clear();
        ViewModelHolder.sViewModel.reset();
        AdEventBus.runTask(new Runnable() {
            @Override
            public void run() {
                NovelLog.debug("ReaderStart", "s1:onReaderStart()");
                Intent intent = startIntent;
                if (intent != null) {
                    String action = intent.getAction();
                    ReadProgress readProgress;
                    if ("com.baidu.searchbox.reader.action.VIEW_WITH_JSON".equals(action)) {
                        readProgress = ReadProgress.fromJson(startIntent.getStringExtra("book_json_info"));
                    } else {
                        if (TextUtils.equals(action, "android.intent.action.VIEW")) {
                            return;
                        }
                        Serializable serializableExtra = startIntent.getSerializableExtra("book_info");
                        if (serializableExtra != null && serializableExtra instanceof ReadProgress) {
                            readProgress = (ReadProgress) serializableExtra;
                        } else {
                            readProgress = null;
                        }
                    }
                    if (readProgress == null) {
                        return;
                    }
                    long gid = NovelUtils.parseLong(readProgress.bookId);
                    if (gid <= 0L) {
                        return;
                    }
                    int type = readProgress.type;
                    long chapterIndex = NovelUtils.getChapterIndex(readProgress);
                    try {
                        NovelCoreReaderManagerCallbackImpl.this.mBookId = readProgress.bookId;
                        NovelLog.info("NovelPerformanceUbc", " onReaderStart" + (System.currentTimeMillis() - ReaderStartTimer.sStartTime));
                        DataServiceCallbackImpl.schedulePreload(gid, type, "preload", chapterIndex, null);
                    } catch (Exception e) {
                        NovelLog.info("ReaderManagerCallbackImpl", "onReaderStart" + e.getMessage());
                    }
                }
            }
        }, "onReaderStart", 1);
    }

    /**
     * Opens the book's detail page as a POST to DETAIL_URL. For gid "123" the body is
     * data={"gid":"123","fromaction":"reader","frombox":true}, and the toolbar gets the single
     * tool id "3". mContext is the application context, so FLAG_ACTIVITY_NEW_TASK is always added.
     * The TTS guide is stopped after the launch.
     */
    @Override
    public void openBookDetail(ReadProgress readProgress) {
        if (readProgress == null) {
            return;
        }
        Intent intent = new Intent(mContext, DiscoveryNovelDetailActivity.class);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("gid", readProgress.bookId);
            jSONObject.put("fromaction", "reader");
            jSONObject.put("frombox", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postData = "data=" + jSONObject.toString();
        String bookName = readProgress.displayName;
        intent.putExtra("key_request_url", DETAIL_URL);
        intent.putExtra("key_request_method", "post");
        intent.putExtra("key_request_postdata", postData);
        intent.putExtra("key_novel_title", bookName);
        intent.putExtra("key_need_params", true);
        JSONObject toolbar = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        jSONArray.put("3");
        try {
            toolbar.put("toolids", jSONArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("toolbaricons", toolbar.toString());
        if (!(mContext instanceof Activity)) {
            intent.addFlags(268435456);
        }
        mContext.startActivity(intent);
        TtsGuideManager.getInstance().onStop();
    }

    /**
     * Redraws the voice notification only when something visible changed. The book is looked up on
     * the shelf by id; an unknown book does nothing. It counts as changed on the first call or
     * when a known cover URL differs from the new one. A new status always redraws; an unchanged
     * status redraws only for a book change. Example: a first call with status 3 redraws, a second
     * with status 3 for the same book does not, a third with status 1 does. An empty cover URL
     * never draws.
     */
    public void updateVoiceNotification(ReadProgress readProgress, int status) {
        if (readProgress == null) {
            return;
        }
        BookData bookData = BookshelfDataManager.getInstance().getBook(readProgress.bookId);
        if (bookData == null) {
            return;
        }
        String coverUrl = bookData.coverUrl;
        boolean bookChanged = false;
        BookData lastBook = mBookData;
        boolean shouldShow = true;
        if (lastBook == null) {
            if (DEBUG) {
                Log.d("ReaderManagerCallbackImpl", " bookInfo changed , will show notification");
            }
            mBookData = bookData;
            bookChanged = true;
        } else {
            // A last book without a cover URL is never treated as changed, even when the new one
            // has a cover.
            String lastCoverUrl = lastBook.coverUrl;
            if (lastCoverUrl != null && !lastCoverUrl.equals(coverUrl)) {
                if (DEBUG) {
                    Log.d("ReaderManagerCallbackImpl", " bookInfo , will show notification");
                }
                mBookData = bookData;
                bookChanged = true;
            }
        }
        if (mPlayStatus != status) {
            if (DEBUG) {
                Log.d("ReaderManagerCallbackImpl", " status changed , will show notification");
            }
            // Status and book are stored before the cover loads, so a failed load still suppresses
            // a retry with the same status.
            mPlayStatus = status;
        } else {
            shouldShow = bookChanged;
        }
        if (!TextUtils.isEmpty(coverUrl) && shouldShow) {
            if (DEBUG) {
                Log.d("ReaderManagerCallbackImpl", "show play Notification ");
            }
            ImageLoader.getInstance().loadImage(this.mContext, coverUrl, new BitmapCallback() {
                @Override
                public void onLoadFailed() {}

                @Override
                public void onLoaded(Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // The notification gets its own mutable copy of the bitmap, in ARGB_8888
                        // when the source reports no config, so it does not share the loader's
                        // bitmap.
                        Bitmap copy = bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888
                                : bitmap.getConfig(), true);
                        AdEventBus.runOnUiThread(new ShowNotificationTask(NovelCoreReaderManagerCallbackImpl.this, copy));
                    }
                }
            });
        }
    }

    /**
     * Returns the pay preview view for a paid chapter, or null for a null context or chapter, an
     * empty payInfo, or a chapter the manager refuses. The chapter is first stored on the service
     * locator. In the legal reader a new legal manager is built on every call, taking the auto-buy
     * setting from the legal manager if one exists, else from the normal one. Outside it the legal
     * manager is dropped, its setting handed to the normal manager, which is created once and only
     * while sReaderActive holds.
     */
    @Override
    public View getPayPreviewView(Context context, ChapterEntry chapterEntry) {
        if (context != null && chapterEntry != null) {
            if (TextUtils.isEmpty(chapterEntry.payInfo)) {
                return null;
            }
            NovelServiceLocator.getInstance(context).currentChapter = chapterEntry;
            if (NovelUtils.isLegalReader()) {
                PayPreviewManager previewManager = mPayPreviewManager;
                Object state;
                if (previewManager != null) {
                    state = previewManager.getAutoBuyEnabled();
                } else {
                    state = null;
                }
                PayPreviewManager legalManager = this.mLegalPayPreviewManager;
                // The legal manager's setting overrides the one read from the normal manager,
                // since it is read last.
                if (legalManager != null) {
                    state = legalManager.getAutoBuyEnabled();
                }
                PayPreviewManager manager = this.mLegalPayPreviewManager = new PayPreviewManager(context);
                if (state != null) {
                    manager.setAutoBuyEnabled(state);
                }
                if (this.mLegalPayPreviewManager.updateData(chapterEntry)) {
                    return this.mLegalPayPreviewManager.getView();
                }
            } else {
                PayPreviewManager legalManager = this.mLegalPayPreviewManager;
                Object state;
                if (legalManager != null) {
                    state = legalManager.getAutoBuyEnabled();
                    this.mLegalPayPreviewManager = null;
                } else {
                    state = null;
                }
                // Without an active reader no manager is created, so the method returns null until
                // onReaderCreate runs again.
                if (mPayPreviewManager == null && sReaderActive) {
                    mPayPreviewManager = new PayPreviewManager(context);
                }
                if (state != null) {
                    PayPreviewManager previewManager = mPayPreviewManager;
                    if (previewManager != null) {
                        previewManager.setAutoBuyEnabled(state);
                    }
                }
                PayPreviewManager previewManager = mPayPreviewManager;
                if (previewManager != null && previewManager.updateData(chapterEntry)) {
                    return mPayPreviewManager.getView();
                }
            }
        }
        return null;
    }

    /**
     * Shows the legal append-download dialog in the float guide activity when GlobalUtils offers
     * an append-download intent, passing the book and whether it is initialised; returns whether
     * the dialog was started. The top activity must not be null.
     */
    public final boolean showLegalDownloadAdDialog(ReadProgress readProgress, boolean isBookInited) {
        if (GlobalUtils.getAppendDownloadIntent(true) != null) {
            Intent intent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_legal_append_download_ad_dlg");
            intent.putExtra("bookinfo", readProgress);
            intent.putExtra("is_book_inited", isBookInited);
            intent.putExtra("is_fullscreen", true);
            intent.addFlags(268435456);
            ActivityStack.getTopActivity().startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Ends a multi-role TTS trial. The trial is stopped and the listener stored first. A non-VIP
     * user who should not get a dialog sees, 500 ms later, a guide message: the ad variant for
     * type 1, the plain one for type 2, nothing for other types. In every other case message 1000
     * goes to HudongCache with the type and the multi-role info, which may be null.
     */
    @Override
    public void onTtsMultiRoleTrialEnd(int type, TtsMultiRoleListener listener, boolean showDialog) {
        TtsManager.getInstance().stopTrial();
        NovelUtils.sTtsListener = listener;
        TtsMultiRolesInfo info = TtsMultiRoleStore.get(NovelUtils.getCurrentBookId());
        if (!showDialog && !TtsAccount.isVip()) {
            AndroidUtils.postOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean withAd;
                    if (type == 1) {
                        withAd = true;
                    } else if (type == 2) {
                        withAd = false;
                    } else {
                        return;
                    }
                    String message = AppRuntime.getAppContext()
                            .getString(withAd ? R.string.novel_global_tts_multi_roles_trail_dialog_message_ad
                            : R.string.novel_global_tts_multi_roles_trail_dialog_message);
                    TtsManager.getInstance().showGuide("guide_tts_id_multi_end", message);
                }
            }, 500L);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_type", type);
            bundle.putSerializable("entity", info);
            HudongCache.sendMessage(1000, bundle);
        }
    }

    /**
     * Fills the read-record bubble: it shows only when a bubble config exists with show set, and
     * its text is the formatted time, or null for a time of 0. The multi-role flag is true only
     * when the current book has multi-role info marked enabled; TTS availability and the record
     * tip are copied as they are.
     */
    @Override
    public RecordBubbleInfo getRecordBubbleInfo() {
        RecordBubbleInfo info = new RecordBubbleInfo();
        ReadRecordState state = ReadRecordStore.sState;
        BubbleConfig config = state.bubbleConfig;
        boolean enabled = true;
        boolean show;
        if (config != null && (show = config.show)) {
            info.showBubble = true;
            int time = config.time;
            info.bubbleText = show && time != 0 ? RecordHelper.formatRecordTime(time) : null;
        } else {
            info.showBubble = false;
        }
        info.ttsEnabled = NovelNavigator.isTtsEnabled();
        info.recordTip = state.recordTip;
        TtsMultiRolesInfo multiRolesInfo = TtsMultiRoleStore.get(NovelUtils.getCurrentBookId());
        info.multiRoleEnabled = multiRolesInfo == null || !multiRolesInfo.enabled ? false : enabled;
        if (TtsMultiRoleStore.get(NovelUtils.getCurrentBookId()) != null) {
            long freeDuration = TtsMultiRoleStore.get(NovelUtils.getCurrentBookId()).freeDuration;
        }
        return info;
    }

    /**
     * Tells whether any download URL is known for the book, checking in order: the shelf record's
     * downloadUri; the "download_url" extra of the intent URI in the raw JSON's download info; the
     * same extra of the shelf record's downloadUri; and a top-level "download_url" in the raw
     * JSON. For example no shelf record, no download info and raw JSON {"download_url":"x"} give
     * true through the last step. A null progress gives false.
     */
    public final boolean hasDownloadUrl(ReadProgress readProgress) {
        boolean hasUrl = false;
        if (readProgress == null) {
            return false;
        }
        long gid = NovelUtils.parseLong(readProgress.bookId);
        boolean found = true;
        try {
            // Throws when the gid has no shelf record; the exception is traced and the search
            // moves on to the JSON extras.
            if (!TextUtils.isEmpty(BookshelfDataManager.getInstance().getBookByGid(gid).downloadUri)) {
                return true;
            }
        } catch (Exception e) {
            NovelLog.trace("ReaderManagerCallbackImpl");
        }
        DownloadEntry downloadEntry = new DownloadEntry(null, null, 0, null, null);
        downloadEntry.parseExtra(readProgress.rawJson);
        String intentUri = downloadEntry.downloadInfo;
        String downloadUrl = null;
        if (!TextUtils.isEmpty(intentUri)) {
            try {
                // The download info is an intent URI string; a malformed one is caught and treated
                // as having no URL.
                downloadUrl = Intent.parseUri(intentUri, 0).getStringExtra("download_url");
            } catch (Exception e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            long bookGid = NovelUtils.parseLong(readProgress.bookId);
            try {
                BookData bookInfo = BookshelfDataManager.getInstance().getBookByGid(bookGid);
                if (bookInfo != null) {
                    String downloadUri = bookInfo.downloadUri;
                    if (!TextUtils.isEmpty(downloadUri)) {
                        downloadUrl = Intent.parseUri(downloadUri, 0).getStringExtra("download_url");
                    }
                }
            } catch (Exception e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
            String extraInfo = readProgress.rawJson;
            // Reached only when no URL came from an intent URI; a raw JSON that does not parse is
            // printed and leaves the answer false.
            if (TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(extraInfo)) {
                try {
                    hasUrl = !TextUtils.isEmpty(new JSONObject(extraInfo).optString("download_url", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return TextUtils.isEmpty(downloadUrl) ? hasUrl : found;
    }

    /**
     * Returns the page-ad interval for the current book and page only when that ad's type is
     * "content"; no ad or any other type gives 0.
     */
    @Override
    public int getContentAdInterval(int page) {
        ChapterAdItem adItem = NovelAdRepository.INSTANCE.getPageAd(String.valueOf(NovelUtils.getCurrentBookId()), page);
        if (adItem != null && adItem.type.equals("content")) {
            return adItem.interval;
        }
        return 0;
    }

    /**
     * Null when the SDK has no helper; otherwise the helper's login name, which may itself be
     * null.
     */
    @Override
    public String getUserName() {
        lib.box.novel.env.base.NovelEnv env = app.novel.sdk.NovelSdkManager.getInstance().helper;
        return env == null ? null : env.loginName;
    }

    /**
     * Builds a cache key for a pirated book from Base64 (NO_WRAP) of the title and author bytes in
     * the platform's default charset, putting a fixed placeholder in for an empty part. Title "ab"
     * with no author gives "pirated_YWI=_default_pirated_author"; a null or empty title uses the
     * title placeholder. The same title and author always give the same key.
     */
    @Override
    public String getPiratedBookKey(String title, String author) {
        boolean emptyTitle = TextUtils.isEmpty(title);
        byte[] authorBytes = null;
        byte[] titleBytes;
        if (!emptyTitle) {
            titleBytes = Base64.encode(title.getBytes(), Base64.NO_WRAP);
        } else {
            titleBytes = null;
        }
        if (!TextUtils.isEmpty(author)) {
            authorBytes = Base64.encode(author.getBytes(), Base64.NO_WRAP);
        }
        StringBuilder builder = new StringBuilder();
        String titlePart = titleBytes != null ? new String(titleBytes) : "default_pirated_title";
        String authorPart = authorBytes != null ? new String(authorBytes) : "default_pirated_author";
        return builder.append("pirated_").append(titlePart).append("_").append(authorPart).toString();
    }

    /**
     * Says whether the reader cache must be cleared: true with no current book, with a different
     * book id, or when the current book's type is not 4. Only the same book of type 4 keeps the
     * cache: current "7" of type 4 with incoming "7" gives false, incoming "8" gives true. Any
     * exception, a null incoming progress for example, gives false.
     */
    public final boolean needClearReaderCache(ReadProgress readProgress) {
        try {
            ReadProgress currentProgress = ViewModelHolder.sViewModel.currentBook;
            if (currentProgress == null) {
                return true;
            }
            return !TextUtils.equals(currentProgress.bookId, readProgress.bookId) || currentProgress.type != 4;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Answers reader data requests by key; an empty key and unknown keys give null. Boolean
     * answers come from preferences with fixed defaults, while the resource keys and the TTS check
     * need a parameter of the right type.
     */
    @Override
    public Object getReaderData(String key, Object param) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        switch (key) {
            case "GET_LEGAL_READER_MR_TTS_CONFIG":
                // A fixed JSON object with a display name, an online id and a model name.
                return "        {\n            \"display_name\":\"\u591a\u89d2\u8272\u6717\u8bfb\",\n            \"online_id\":6000,\n            \"model_name\":\"yyjw\"\n        }\n";
            case "GET_HUDONG_CACHE_CID_MAP":
                {
                    Map<String, HudongCacheEntry> cidMap = HudongCache.sCidMap;
                    if (cidMap != null) {
                        // Returns the map's key set, which stays tied to the map, so later changes
                        // to the cache show through it; null when the cache has no map.
                        return cidMap.keySet();
                    }
                    return null;
                }
            case "GET_NOVEL_RES_COLOR":
                if (param != null && param instanceof String) {
                    String name = (String) param;
                    // The color is found by resource name in the app package; an unknown name or a
                    // lookup error leaves resource id 0 for GlobalUtils. A non-string parameter
                    // gives the Integer 0.
                    int resId = 0;
                    try {
                        resId = AppRuntime.getAppContext().getResources().getIdentifier(name, "color", AppRuntime.getAppContext().getPackageName());
                    } catch (Exception e) {}
                    return GlobalUtils.getColor(resId);
                }
                return 0;
            case "START_BD_ACT_READ_TIME_TASK":
                // A new task object on every call.
                return new ReadTimeTask();
            case "DANMU_IS_USER_OPEN":
                // The user's danmu choice defaults to on, while the online switches for danmu and
                // comments default to off; NOTIFY_SET_DANMU_USER_OPEN writes the first.
                return NovelPrefs.get("NOVEL_SP_HUDONG").prefs.getBoolean("KEY_DANMU_IS_USER_OPEN", true);
            case "GET_LEGAL_READER_TTS_CONFIG":
                return GlobalUtils.getLegalTtsConfig();
            case "COMMENT_IS_ONLINE":
                return NovelPrefs.get("NOVEL_SP_HUDONG").prefs.getBoolean("KEY_COMMENT_ONLINE", false);
            case "IS_DEVICE_HAS_NOTCH":
                return GlobalUtils.hasNotch(AppRuntime.getAppContext());
            case "GET_NOVEL_RES_DRAWABLE":
                if (param != null && param instanceof String) {
                    String name = (String) param;
                    try {
                        return GlobalUtils.getDrawable(name);
                    } catch (Exception e) {
                        return null;
                    }
                }
                return null;
            case "CHECK_CAN_SHOW_LEGAL_BANNER_AD":
                return NovelPrefs.get("NOVEL_SP_READER").prefs.getBoolean("key_can_show_legal_banner_ad", true);
            case "DANMU_IS_ONLINE":
                return NovelPrefs.get("NOVEL_SP_HUDONG").prefs.getBoolean("KEY_DANMU_ONLINE", false);
            case "CHECK_CAN_PLAY_LEGAL_TTS":
                {
                    // The parameter may carry "isTtsPlaying" and "ttsParams"; anything else counts
                    // as not playing with no params. The playing flag is stored on the book's
                    // reward info, which must exist.
                    long bookId = NovelUtils.getCurrentBookId();
                    boolean isTtsPlaying = false;
                    String ttsParams = null;
                    if (param != null && param instanceof JSONObject) {
                        JSONObject jSONObject = (JSONObject) param;
                        isTtsPlaying = jSONObject.optBoolean("isTtsPlaying");
                        ttsParams = jSONObject.optString("ttsParams");
                    }
                    TtsRewardInfo rewardInfo = TtsRewardStore.get(bookId);
                    rewardInfo.isPlaying = isTtsPlaying;
                    // Ask for the reward dialog once the rewarded play time has expired
                    if (!ReadRecordStore.sState.hasTtsPrivilege() && rewardInfo.rewardDuration > 0L && NovelNavigator.isTtsEnabled()
                            && System.currentTimeMillis()
                            > NovelPrefs.get("NOVEL_SP_READER").prefs
                            .getLong("key_legal_tts_reward_play_expire_time", -1L)) {
                        Intent intent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "show_tts_jili_dialog");
                        intent.putExtra("is_fullscreen", true);
                        intent.putExtra("ttsJiliData", rewardInfo);
                        intent.addFlags(268435456);
                        ActivityStack.getTopActivity().startActivity(intent);
                        // TTS resumes after 1500 ms only when it was playing, params were given
                        // and the reward text is not empty. The no-argument Handler binds to the
                        // calling thread's Looper, so this call needs a thread that has one.
                        if (isTtsPlaying && !TextUtils.isEmpty(ttsParams) && !TextUtils.isEmpty(rewardInfo.rewardText)) {
                            new Handler().postDelayed(new ResumeTtsRunnable(rewardInfo, ttsParams), 1500L);
                        }
                        // FALSE means the dialog was started instead of playback; TRUE lets the
                        // reader play.
                        return Boolean.FALSE;
                    }
                    return Boolean.TRUE;
                }
            case "GET_ENCODE_READER_TTS_CONFIG":
                return GlobalUtils.getEncodeTtsConfig();
            default:
                return null;
        }
    }

    @Override
    public String getLastChapterId(long gid) {
        return BookshelfDataManager.getInstance().queryLastChapterId(gid);
    }

    @Override
    public long getReadTimeActivityEnd() {
        return ReadTimeManager.getInstance().endTime.longValue();
    }

    /**
     * The bridge always learns the new mode; the NightModeChangedEvent is posted only when notify
     * is set, as notifyThemeChanged does.
     */
    @Override
    public void onThemeChanged(boolean nightMode, boolean notify) {
        ReaderBridge.notifyNightMode(nightMode, notify);
        if (notify) {
            AdEventBus.post(new NightModeChangedEvent());
        }
    }

    /**
     * Sets up the web view used to read a pirated book. Context, book and container must all be
     * non-null, otherwise nothing happens. It builds the wrapper and a new JS interface, swaps
     * that interface into PiratedWebManager's weak reference, registers the bridge and a
     * cache-path provider with the browser helper, attaches the frame view to the container and
     * loads the transcoding page. onPiratedReaderExit undoes these steps.
     */
    @Override
    public void loadPiratedWebView(Context context, ReadProgress readProgress, LinearLayout container) {
        if (container != null && readProgress != null && context != null) {
            mAdContainer = container;
            NovelLightBrowserWebViewWarpper warpper = new NovelLightBrowserWebViewWarpper(context);
            mWebViewHolder = warpper.getWebViewHolder();
            this.mJsInterface = null;
            if ((this.mJsInterface = new NovelJsInterface(context, mWebViewHolder)) == null) {
                return;
            }
            PiratedWebManager webManager = PiratedWebManager.getInstance();
            NovelJsInterface jsInterface = this.mJsInterface;
            WeakReference<NovelJsInterface> jsInterfaceRef = webManager.jsInterfaceRef;
            // The old weak reference is cleared before the new one is stored, so the manager never
            // points at a previous session's interface.
            if (jsInterfaceRef != null && jsInterfaceRef.get() != null) {
                webManager.jsInterfaceRef.clear();
            }
            webManager.jsInterfaceRef = new WeakReference<>(jsInterface);
            PathProvider pathProvider = new PathProvider() {
                @Override
                public String getPath() {
                    // The path is read from the field on each call, so after the exit code nulls
                    // the holder the provider answers null.
                    SailorWebViewHolder holder = NovelCoreReaderManagerCallbackImpl.this.mWebViewHolder;
                    if (holder != null) {
                        return holder.getCachePath();
                    }
                    return null;
                }
            };
            mWebViewHolder.addJsInterface(this.mJsInterface, "Bdbox_android_novel");
            AppRuntime.getBrowserHelper().bindWebView(warpper, pathProvider, 2);
            AppRuntime.getBrowserHelper().attachPathProvider(warpper, pathProvider, null);
            WebViewDelegate delegate = AppRuntime.getBrowserHelper().webViewDelegate;
            if (delegate != null) {
                LightBrowserWebView webView = warpper.getWebView();
                ((LightWebViewDelegate) delegate).attachWebView(webView);
            }
            container.addView(mWebViewHolder.getFrameView());
            // The page loads only when the book carries JS params; the query is the params
            // followed by the shared suffix, so params "a=1" and suffix "&x=2" give "?a=1&x=2".
            String params = readProgress.pirateJsParams;
            if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty("https://reader.example/transdk")) {
                String suffix = PiratedUrlParams.sQuerySuffix;
                mWebViewHolder.loadUrl("https://reader.example/transdk?" + params + suffix);
            }
        }
    }

    /**
     * Tells the web manager the page loaded for this chapter, then resets it and clears the
     * pending menu URL; the progress must not be null.
     */
    @Override
    public void onPiratedPageLoaded(ReadProgress readProgress) {
        PiratedWebManager.getInstance().onPageLoaded(false, NovelJsInterface.sInstance, readProgress.chapterId);
        PiratedWebManager.getInstance().reset();
        PiratedMenuManager.getInstance().pendingUrl = "";
    }

    /**
     * Both arguments are ignored; the queue, when present, is refilled whatever the ad type.
     */
    @Override
    public void refreshAdQueue(String adType, String adId) {
        AdIdQueue queue = AdQueueManager.getInstance().queue;
        if (queue != null) {
            queue.refill();
        }
    }

    /**
     * Whatever the message type and content, a TTS message ends by resuming the player when one
     * exists.
     */
    @Override
    public void onTtsMessage(String type, long time, String content) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("content", content);
            jSONObject.toString();
        } catch (JSONException e) {
            NovelLog.error(e.toString());
        }
        if (TtsPlayer.getInstance() != null) {
            TtsPlayer.getInstance().play();
        }
    }

    /**
     * Builds a view for the reader by key; an empty or unknown key, or a parameter of the wrong
     * type, gives null. Views are made with the application context, not the reader's activity.
     */
    @Override
    public View getReaderView(String key, Object param) {
        View view = null;
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "GET_REWARD_PLAYINT_ANIM_VIEW":
                    view = new BdReaderRewardLottieView(AppRuntime.getAppContext());
                    break;
                case "GET_MORE_MENU_VIEW":
                    {
                        BookmarkMenuView menuView = new BookmarkMenuView(AppRuntime.getAppContext());
                        view = menuView;
                        // With an anchor view the menu is attached to it and shown right away;
                        // without one the bare menu is returned.
                        if (param instanceof View) {
                            menuView.setAttachView((View) param);
                            menuView.show();
                        }
                        break;
                    }
                case "GET_TONE_MENU_VIEW":
                    {
                        // Tone and speed menus come from their providers and are refreshed before
                        // use so they show the current selection.
                        ToneMenuView menuView = ToneMenuProvider.getInstance().create();
                        view = menuView;
                        menuView.refresh();
                        break;
                    }
                case "GET_ROUND_IMAGE_VIEW":
                    {
                        NovelReaderCatalogueCoverImageView imageView = new NovelReaderCatalogueCoverImageView(AppRuntime.getAppContext(), null);
                        if (param instanceof String) {
                            imageView.setImageUrl((String) param);
                        }
                        view = imageView;
                        break;
                    }
                case "GET_CHAPTER_TAIL_AD_VIEW":
                    // The chapter-tail view needs a JSON parameter with "onlyShowJiliText",
                    // "params" and "dataId"; missing fields reach the factory as false or empty
                    // strings.
                    if (param != null && param instanceof JSONObject) {
                        JSONObject jSONObject = (JSONObject) param;
                        boolean onlyShowJiliText = jSONObject.optBoolean("onlyShowJiliText");
                        String params = jSONObject.optString("params");
                        String dataId = jSONObject.optString("dataId");
                        view = AdViewFactory.getInstance().createChapterTailView(onlyShowJiliText, params, dataId);
                    }
                    break;
                case "GET_NOVEL_DANMU_SEND_VIEW":
                    // The send box exists only while danmu is switched on online.
                    if (NovelPrefs.get("NOVEL_SP_HUDONG").prefs.getBoolean("KEY_DANMU_ONLINE", false)) {
                        view = new DanmuSendView(AppRuntime.getAppContext(), new DanmuSendListener());
                    }
                    break;
                case "get_lite_reader_ad_view":
                    // the lite reader's inner ad page (param: the page's key); null without an ad
                    view = InnerAdManager.getInstance().createAdView((String) param);
                    break;
                case "GET_TTS_PLAYINT_ANIM_VIEW":
                    view = new NovelReaderMultyRoleTtsTopView(AppRuntime.getAppContext());
                    break;
                case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_VIEW":
                    // Both add-to-shelf views need the book as a ReadProgress; their click
                    // listeners handle the actual add.
                    if (param != null && param instanceof ReadProgress) {
                        NovelAddToBookShelfView shelfView = new NovelAddToBookShelfView(AppRuntime.getAppContext());
                        view = shelfView;
                        shelfView.setBook((ReadProgress) param);
                        shelfView.setClickListener(new AddShelfClickListener());
                    }
                    break;
                case "GET_VOICE_MENU_VIEW":
                    // The menu state is prepared before the float view is built.
                    TtsManager.getInstance().prepareMenu();
                    view = new VoiceMenuFloatView(AppRuntime.getAppContext());
                    break;
                case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_ACTION_BAR_VIEW":
                    if (param != null && param instanceof ReadProgress) {
                        NovelAddToBookShelfActionBarView actionBarView = new NovelAddToBookShelfActionBarView(AppRuntime.getAppContext());
                        view = actionBarView;
                        actionBarView.setBook((ReadProgress) param);
                        actionBarView.setClickListener(new AddShelfActionBarClickListener());
                    }
                    break;
                case "GET_TTS_SPEED_MENU_VIEW":
                    {
                        SpeedMenuView menuView = SpeedMenuProvider.getInstance().create();
                        view = menuView;
                        menuView.refresh();
                        break;
                    }
                case "GET_NOVEL_DANMU_SHOW_VIEW":
                    if (NovelPrefs.get("NOVEL_SP_HUDONG").prefs.getBoolean("KEY_DANMU_ONLINE", false)
                            && NovelPrefs.get("NOVEL_SP_HUDONG").prefs.getBoolean("KEY_DANMU_IS_USER_OPEN", true)) {
                        DanmuController.getInstance(AppRuntime.getAppContext()).show();
                        throw null;
                    }
                    break;
                default:
                    break;
            }
        }
        return view;
    }

    /**
     * The book name is stored even when no client exists; a present client gets the name and then
     * the chapter update.
     */
    @Override
    public void updateOnlineBook(String bookName, String chapterId, String chapterTitle) {
        OnlineBookState onlineState = OnlineBookState.getInstance();
        onlineState.bookName = bookName;
        OnlineStateClient client = onlineState.client;
        if (client != null) {
            client.setBook(bookName);
            onlineState.client.update(bookName, chapterId, chapterTitle);
        }
    }

    @Override
    public int getPiratedWebViewState() {
        return PiratedWebManager.getInstance().state;
    }

    /**
     * Tears down state when the reader is destroyed: the receiver and notification go first, then
     * pay managers, trackers, ad repository, banner controller and countdown, every AdFlags flag,
     * hypertext caches and danmu. The countdown singleton itself is dropped, not just its timer.
     * The hypertext gid is nulled, so startReader must set it again.
     */
    @Override
    public void onReaderDestroy(Context context) {
        BroadcastReceiver receiver = this.mReceiver;
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            this.mReceiver = null;
        }
        cancelVoiceNotification();
        // Only while TTS is not exiting and the interaction cache is open does it also run the
        // idle check, which clears that cache when nothing is playing, and then clear the cache.
        if (!TtsManager.getInstance().exiting && !HudongCache.isClosed()) {
            cancelVoiceNotificationIfIdle();
            HudongCache.clear();
        }
        if (mPayPreviewManager != null) {
            mPayPreviewManager = null;
        }
        if (mLegalPayPreviewManager != null) {
            mLegalPayPreviewManager = null;
        }
        ReadTimeManager.getInstance().reset();
        PageIdTracker.getInstance().reset();
        NovelAdRepository adConfig = NovelAdRepository.INSTANCE;
        adConfig.clear();
        if (BannerAdManager.getInstance().controller != null) {
            BannerAdManager.getInstance().controller.release();
        }
        BannerCountDown countDown = BannerCountDown.sInstance;
        if (countDown != null) {
            CountDownTimer timer = countDown.timer;
            if (timer != null) {
                timer.cancel();
            }
        }
        BannerCountDown.sInstance = null;
        BannerAdManager.sEnabled = false;
        if (BannerAdManager.sPendingView != null) {
            BannerAdManager.sPendingView = null;
        }
        AdFlags.sShownBanner = false;
        AdFlags.sShownCanvas = false;
        AdFlags.sShownChapterTail = false;
        AdFlags.sShownVideo = false;
        AdFlags.sShownFloat = false;
        AdFlags.sShownReward = false;
        AdFlags.sShownHypertext = false;
        AdFlags.sShownDanmu = false;
        AdFlags.sShownComment = false;
        AdFlags.sShownNotice = false;
        adConfig.clear();
        HypertextWordManager wordManager = HypertextWordManager.getInstance();
        wordManager.wordCache.clear();
        wordManager.requestCache.clear();
        wordManager.gid = null;
        DanmuController.getInstance(AppRuntime.getAppContext()).clear();
    }

    /**
     * Sends an error report for a chapter with the book's download details parsed from its raw
     * JSON, then confirms with a toast; nothing happens when the book or chapter is null.
     */
    @Override
    public void reportChapterError(ReadProgress readProgress, ChapterEntry chapterEntry) {
        if (readProgress != null && chapterEntry != null) {
            DownloadEntry downloadEntry = new DownloadEntry(readProgress);
            downloadEntry.parseExtra(readProgress.rawJson);
            new ChapterErrorReportRequest(downloadEntry, chapterEntry).execute();
            ToastBuilder.makeFromResource(mContext, R.string.novel_error_report_sent).showLegacy(false);
        }
    }

    /**
     * Clears the loaded flag and the pending hypertext so the next load starts over.
     */
    @Override
    public void resetHypertextState() {
        HypertextManager.sLoaded = false;
        if (HypertextManager.sPending != null) {
            HypertextManager.sPending = null;
        }
        TtsManager.getInstance();
    }

    /**
     * Starts a reader session: the once-per-session sync flags are cleared, the web core is set
     * up, sReaderActive is set, and leftover banner and guide state from the last session is
     * released.
     */
    @Override
    public void onReaderCreate(Context context, Bundle bundle) {
        sReadRecordSynced = false;
        WebCoreHelper.init(context);
        sReaderActive = true;
        if (BannerAdManager.getInstance().controller != null) {
            BannerAdManager.getInstance().controller.release();
        }
        BannerAdManager.sEnabled = false;
        if (BannerAdManager.sPendingView != null) {
            BannerAdManager.sPendingView = null;
        }
        GuideStat.setClickState("unclick");
        NovelUtils.sTtsListener = null;
        sSyncedOnPause = false;
    }

    /**
     * Checks the TTS voices. When no install is running it reads the voice config for the reader
     * kind from preferences, falling back to a built-in list of four voices; it collects each
     * entry's non-empty model_name and reloads the player's models when any was found, then
     * schedules the flag reset. While an install runs it shows a toast and reports error "-4". The
     * runnable argument is not called here.
     */
    @Override
    public void checkTtsLib(boolean legalReader, Runnable runnable) {
        AdEventBus.unregister(TTS_TASK_TOKEN);
        boolean installing = NovelCoreReaderManagerCallbackImpl.sTtsInstalling;
        if (!installing) {
            String ttsConfig;
            // The legal and encoded readers keep separate config keys and defaults, so each can
            // offer its own voice list.
            if (legalReader) {
                ttsConfig = NovelPrefs.get("NOVEL_SP_TTS").prefs
                        .getString("key_legal_reader_tts_config",
                        "[\n    {\n        \"display_name\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"display_name_off\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"online_id\": 4003,\n        \"model_name\": \"yyjw\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_select_man\",\n            \"ubc_source_offline\": \"off_select_man\"\n        }\n    },\n    {\n        \"display_name\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"display_name_off\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"online_id\": 4100,\n        \"model_name\": \"gezi\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_sweet_woman\",\n            \"ubc_source_offline\": \"off_sweet_woman\"\n        }\n    },\n    {\n        \"display_name\": \"\u60c5\u611f\u7537\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u7537\u58f0\",\n        \"online_id\": 6121,\n        \"model_name\": \"junhao\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_qinggan_man\",\n            \"ubc_source_offline\": \"off_qinggan_man\",\n            \"use_multi_split\": 1\n        }\n    },\n    {\n        \"display_name\": \"\u6807\u51c6\u5973\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u5973\u58f0\",\n        \"online_id\": 4118,\n        \"model_name\": \"duxiaolu\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_standard_woman\",\n            \"ubc_source_offline\": \"off_standard_woman\"\n        }\n    }\n]");
            } else {
                ttsConfig = NovelPrefs.get("NOVEL_SP_TTS").prefs
                        .getString("key_encode_reader_tts_config",
                        "[\n    {\n        \"display_name\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"display_name_off\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"online_id\": 4003,\n        \"model_name\": \"yyjw\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_select_man\",\n            \"ubc_source_offline\": \"off_select_man\"\n        }\n    },\n    {\n        \"display_name\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"display_name_off\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"online_id\": 4100,\n        \"model_name\": \"gezi\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_sweet_woman\",\n            \"ubc_source_offline\": \"off_sweet_woman\"\n        }\n    },\n    {\n        \"display_name\": \"\u6807\u51c6\u7537\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u7537\u58f0\",\n        \"online_id\": 4121,\n        \"model_name\": \"junhao\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_standard_man\",\n            \"ubc_source_offline\": \"off_standard_man\"\n        }\n    },\n    {\n        \"display_name\": \"\u6807\u51c6\u5973\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u5973\u58f0\",\n        \"online_id\": 4118,\n        \"model_name\": \"duxiaolu\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_standard_woman\",\n            \"ubc_source_offline\": \"off_standard_woman\"\n        }\n    }\n]");
            }
            if (!TextUtils.isEmpty(ttsConfig)) {
                try {
                    List<String> list = new ArrayList<>();
                    JSONArray jSONArray = new JSONArray(ttsConfig);
                    if (jSONArray.length() > 0) {
                        // Entries that are not objects or lack a model_name are skipped; if none
                        // is left, the models are not reloaded.
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject optJSONObject = jSONArray.optJSONObject(i);
                            if (optJSONObject != null) {
                                String modelName = optJSONObject.optString("model_name", "");
                                if (!TextUtils.isEmpty(modelName)) {
                                    list.add(modelName);
                                }
                            }
                        }
                        if (list.size() > 0 && TtsPlayer.getInstance() != null) {
                            TtsPlayer.getInstance().reloadModels();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Clears the installing flag 5000 ms after the check even if nothing was installed.
            AndroidUtils.postOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    NovelCoreReaderManagerCallbackImpl.sTtsInstalling = false;
                }
            }, 5000L);
        } else {
            Context context = mContext;
            ToastBuilder.makeText(context, context.getString(R.string.novel_download_speech_lib_is_installing)).showLegacy(false);
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("errorinfo", "quick click button");
                ErrorReporter.getInstance().report("tts", "-4", "2", "check tts lib finish", jSONObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves the pirated reader. The cache is cleared if needed and the reader marked inactive.
     * For an experience-read book the web view is torn down in order: loading stopped and
     * JavaScript disabled before history and views are cleared and the view destroyed, then the
     * bridge and container are released. What follows runs on the UI thread and picks a dialog or
     * the manager's exit handling.
     */
    @Override
    public void onPiratedReaderExit(boolean exitDirectly, boolean isNightMode, String currentUrl, ReadProgress readProgress) {
        if (needClearReaderCache(readProgress)) {
            ReaderCacheCleaner.clear(readProgress);
        }
        sReaderActive = false;
        if (readProgress != null && readProgress.pirateReadExp) {
            PiratedMenuManager.getInstance().onExit(currentUrl);
            SailorWebViewHolder holder = mWebViewHolder;
            if (holder != null) {
                BdSailorWebView webView = holder.webView;
                if (webView != null) {
                    webView.stopLoading();
                }
                BdSailorWebSettings settings = mWebViewHolder.getSettingsHolder().settings;
                if (settings != null) {
                    settings.setJavaScriptEnabled(false);
                }
                BdSailorWebView historyWebView = mWebViewHolder.webView;
                if (historyWebView != null) {
                    historyWebView.clearHistory();
                }
                mWebViewHolder.clearWebView();
                mWebViewHolder.getFrameView().removeAllViews();
                BdSailorWebView destroyWebView = mWebViewHolder.webView;
                if (destroyWebView != null) {
                    destroyWebView.destroy();
                }
                mWebViewHolder = null;
            }
            NovelJsInterface jsInterface = this.mJsInterface;
            if (jsInterface != null) {
                jsInterface.release();
                this.mJsInterface = null;
            }
            ViewGroup container = mAdContainer;
            if (container != null) {
                container.removeAllViews();
                mAdContainer = null;
            }
        }
        AdEventBus.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReadProgress progress = readProgress;
                // Without a book the manager's exit handling runs directly.
                if (progress == null) {
                    PiratedWebManager.getInstance().handleExit(false, currentUrl);
                    return;
                }
                long gid = NovelUtils.parseLong(progress.bookId);
                // Only a positive gid other than 12345 leads to the welfare event and the exit
                // dialogs; every other gid takes the manager's exit handling.
                if (gid > 0L && gid != 12345L) {
                    new BookDetail().gId = gid;
                    BookData bookInfo = BookshelfDataManager.getInstance().getBookByGid(gid);
                    boolean inShelf = bookInfo != null && bookInfo.shelfState == 1;
                    AdEventBus.post(new WelfareEvent(1));
                    // A normal exit of a book not on the shelf opens the pirated dialog of type 1
                    // with the book in a bundle; experience reads open it without a background.
                    if (!exitDirectly) {
                        if (!inShelf) {
                            Intent intent = new Intent(NovelCoreReaderManagerCallbackImpl.this.mContext,
                                    NovelPiratedDialogActivity.class);
                            intent.putExtra("current_url", currentUrl);
                            intent.putExtra("dialog_type", 1);
                            Bundle bundle = new Bundle();
                            ReadProgress dialogProgress = readProgress;
                            if (dialogProgress != null && dialogProgress.pirateReadExp) {
                                intent.putExtra("is_need_background", false);
                            }
                            bundle.putSerializable("book_info", readProgress);
                            intent.putExtra("book_info_bundle", bundle);
                            intent.addFlags(268435456);
                            NovelCoreReaderManagerCallbackImpl.this.mContext.startActivity(intent);
                            return;
                        }
                        // A book already on the shelf gets the illegal append-download dialog when
                        // an append intent exists, else the manager's exit handling.
                        if (GlobalUtils.getAppendDownloadIntent(false) != null) {
                            Intent intent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
                            intent.putExtra("guide_type", "show_illegal_append_download_ad_dlg");
                            intent.putExtra("is_fullscreen", true);
                            intent.putExtra("webUrl", currentUrl);
                            intent.addFlags(268435456);
                            ActivityStack.getTopActivity().startActivity(intent);
                        } else {
                            PiratedWebManager.getInstance().handleExit(false, currentUrl);
                        }
                        return;
                    }
                    // A direct exit always opens dialog type 0 with the night-mode flag, and for
                    // an experience read also clears the pending menu URL.
                    Intent intent = new Intent(NovelCoreReaderManagerCallbackImpl.this.mContext,
                            NovelPiratedDialogActivity.class);
                    intent.putExtra("is_night_mode", isNightMode);
                    intent.putExtra("current_url", currentUrl);
                    intent.putExtra("dialog_type", 0);
                    intent.addFlags(268435456);
                    NovelCoreReaderManagerCallbackImpl.this.mContext.startActivity(intent);
                    ReadProgress exitProgress = readProgress;
                    if (exitProgress != null && exitProgress.pirateReadExp) {
                        PiratedMenuManager.getInstance().pendingUrl = "";
                    }
                    return;
                }
                PiratedWebManager.getInstance().handleExit(false, currentUrl);
            }
        });
    }

    /**
     * Takes the next ad id from the queue, or "" when there is none. When the head is the last id,
     * a refill is started before it is removed; an empty queue starts a refill and answers "". For
     * ids [a, b] it returns a without refilling, for [a] it refills and returns a.
     */
    @Override
    public String pollAdId() {
        AdIdQueue queue = AdQueueManager.getInstance().queue;
        AdIdEntry entry = null;
        if (queue != null) {
            List<AdIdEntry> ids = queue.ids;
            if (ids != null && ids.size() > 0) {
                if (queue.ids.size() == 1) {
                    queue.refill();
                }
                entry = queue.ids.remove(0);
            } else {
                queue.refill();
            }
        }
        if (entry != null) {
            return entry.adId;
        }
        return "";
    }

    /**
     * Fills in the saved chapter index and offset, changing the given progress in place and
     * returning it. Types 1, 2 and 3 read the shelf's read_position by gid; type 4 reads the
     * record found by the view model book's docId, or by the gid without a current book. Other
     * types and an empty id come back unchanged.
     */
    @Override
    public ReadProgress restoreReadPosition(ReadProgress readProgress) {
        if (readProgress != null) {
            String gid = readProgress.bookId;
            if (!TextUtils.isEmpty(gid)) {
                int type = readProgress.type;
                int chapterIndex = -1;
                String chapterOffset = null;
                if (type != 1 && type != 2 && type != 3) {
                    if (type == 4) {
                        try {
                            BookData currentBook = ViewModelHolder.sViewModel.bookInfo;
                            String docId = currentBook != null ? currentBook.docId : gid;
                            BookData bookInfo = BookshelfDataManager.getInstance().getBook(docId);
                            if (bookInfo != null) {
                                String readPosition = bookInfo.readPosition;
                                // The position has the form "rps:<index>_<offset>", the one
                                // saveReadProgress writes: "rps:12_3456" gives index 12 and offset
                                // "3456". Exactly two parts are needed, so "rps:3_a_b" is ignored,
                                // and a non-numeric index keeps -1 and is not applied.
                                if (!TextUtils.isEmpty(readPosition) && readPosition.startsWith("rps:")) {
                                    String[] parts = readPosition.substring(4).split("_");
                                    if (parts != null && parts.length == 2) {
                                        try {
                                            chapterIndex = Integer.valueOf(parts[0]);
                                            chapterOffset = parts[1];
                                        } catch (NumberFormatException e) {
                                            if (DEBUG) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (chapterIndex >= 0 && !TextUtils.isEmpty(chapterOffset)) {
                                            readProgress.chapterIndex = chapterIndex;
                                            readProgress.chapterOffset = chapterOffset;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    long bookGid = NovelUtils.parseLong(gid);
                    if (bookGid > 0L) {
                        Cursor cursor = null;
                        try {
                            cursor = BookshelfDataManager.getInstance().queryReadPositionCursor(bookGid);
                            if (cursor != null && cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(ShelfColumns.read_position);
                                if (columnIndex >= 0) {
                                    String readPosition = cursor.getString(columnIndex);
                                    if (!TextUtils.isEmpty(readPosition) && readPosition.startsWith("rps:")) {
                                        // Strips "rps:" only when more text follows, so the bare
                                        // prefix splits into a single part and is ignored.
                                        String[] parts = (4 < readPosition.length() ? readPosition.substring(4) : readPosition).split("_");
                                        if (parts != null && parts.length == 2) {
                                            try {
                                                chapterIndex = Integer.valueOf(parts[0]);
                                                chapterOffset = parts[1];
                                            } catch (NumberFormatException e) {
                                                if (DEBUG) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (chapterIndex >= 0 && !TextUtils.isEmpty(chapterOffset)) {
                                                readProgress.chapterIndex = chapterIndex;
                                                readProgress.chapterOffset = chapterOffset;
                                            }
                                        }
                                    }
                                }
                            }
                            // A gid with no shelf row gets a new type 2 record built from the book
                            // and its raw JSON extras, so later lookups find it.
                            if (cursor != null && cursor.getCount() == 0) {
                                DownloadEntry downloadEntry = new DownloadEntry(gid, readProgress.displayName, 1, null, readProgress.chapterId);
                                downloadEntry.parseExtra(readProgress.rawJson);
                                BookDetail bookDetail = new BookDetail();
                                bookDetail.gId = bookGid;
                                bookDetail.novelName = readProgress.displayName;
                                bookDetail.latestChapter = downloadEntry.latestChapter;
                                bookDetail.author = downloadEntry.author;
                                bookDetail.coverUrl = downloadEntry.coverUrl;
                                bookDetail.downloadUri = downloadEntry.downloadInfo;
                                bookDetail.contentSource = downloadEntry.contentSource;
                                bookDetail.type = 2;
                                BookshelfDataManager.getInstance().saveBook(bookDetail);
                            }
                        } catch (Exception e) {
                            if (DEBUG) {
                                e.printStackTrace();
                            }
                        } finally {
                            // The cursor is closed on every path, also after an exception.
                            AndroidUtils.closeSafely(cursor);
                        }
                    }
                }
            }
        }
        return readProgress;
    }

    /**
     * State 0 stops the chapter-ad video report; state 3 stops it too and also stops the legal and
     * chapter video ads. Other states change nothing.
     */
    @Override
    public void onMenuStateChanged(View view, int state) {
        if (state != 0) {
            if (state == 3) {
                ChapterAdReporter.stopVideo();
                LegalVideoAd.stop(true);
                ChapterVideoAd.stop(true);
            }
        } else {
            ChapterAdReporter.stopVideo();
        }
    }

    @Override
    public boolean isReadTimeEnabled() {
        return ReadTimeManager.getInstance().enabled;
    }

    /**
     * Handles the reader pausing. Read progress is synced for types other than 4 and 5, with false
     * as the third argument unlike the completion sync. The read state is saved and the page id
     * cleared and committed. While an ad shows, video ads in the legal reader are paused so they
     * can be resumed. Then the banner is hidden, its countdown reset, ReaderPauseEvent posted, the
     * reward-entry flag cleared, and VIP state synced once per session.
     */
    @Override
    public void onReaderPause(ReadProgress readProgress) {
        if (readProgress == null) {
            return;
        }
        long gid = NovelUtils.parseLong(readProgress.bookId);
        if (gid <= 0L) {
            return;
        }
        int type = readProgress.type;
        if (type != 4 && type != 5) {
            ReadRecordManager.getInstance().syncProgress(mContext, gid, false);
        }
        NovelUtils.saveReadState(mContext);
        PageIdTracker.getInstance().setPageId(null);
        PageIdTracker.getInstance().commit();
        NovelServiceLocator locator = NovelServiceLocator.getInstance(AppRuntime.getAppContext());
        // The reader reports an ad on screen through the "is_ad_showing" state "1".
        if (locator != null && TextUtils.equals("1", locator.getState("is_ad_showing"))) {
            ChapterAdReporter.stopVideo();
            if (NovelUtils.isLegalReader()) {
                NovelBaseVideoPlayer legalPlayer = LegalVideoAd.sPlayer;
                if (legalPlayer != null) {
                    // An ended video is restarted. A playing one is stopped, marked auto-paused,
                    // and prepared again from its URL and id, seeking back to the saved position
                    // when it is above 0.
                    if (legalPlayer.isEnded()) {
                        LegalVideoAd.sPlayer.restart();
                    } else if (LegalVideoAd.sPlayer.isPlaying()) {
                        LegalVideoAd.sPlayer.stop(true);
                        ReaderBridge.sVideoAutoPaused = true;
                        GlobalUtils.pauseVideoView(LegalVideoAd.sPlayer.getVideoId());
                        int savedPosition = GlobalUtils.getSavedPosition(LegalVideoAd.sPlayer.getVideoId());
                        LegalVideoAd.sPlayer.setVideoInfo(GlobalUtils.buildVideoInfo(LegalVideoAd.sVideoUrl, LegalVideoAd.sVideoId));
                        LegalVideoAd.sPlayer.prepare();
                        if (savedPosition > 0) {
                            LegalVideoAd.sPlayer.seekTo(savedPosition);
                        }
                    }
                }
                // The chapter video player goes through the same steps as the legal one, with its
                // own video info builder.
                NovelBaseVideoPlayer chapterPlayer = ChapterVideoAd.sPlayer;
                if (chapterPlayer != null) {
                    if (chapterPlayer.isEnded()) {
                        ChapterVideoAd.sPlayer.restart();
                    } else if (ChapterVideoAd.sPlayer.isPlaying()) {
                        ChapterVideoAd.sPlayer.stop(true);
                        ReaderBridge.sVideoAutoPaused = true;
                        GlobalUtils.pauseVideoView(ChapterVideoAd.sPlayer.getVideoId());
                        int savedPosition = GlobalUtils.getSavedPosition(ChapterVideoAd.sPlayer.getVideoId());
                        ChapterVideoAd.sPlayer.setVideoInfo(GlobalUtils.buildChapterVideoInfo(ChapterVideoAd.sVideoUrl, ChapterVideoAd.sVideoId));
                        ChapterVideoAd.sPlayer.prepare();
                        if (savedPosition > 0) {
                            ChapterVideoAd.sPlayer.seekTo(savedPosition);
                        }
                    }
                }
            }
        }
        BannerAdManager.getInstance().setVisible(false);
        BannerCountDown.getInstance().reset();
        AdEventBus.post(new ReaderPauseEvent());
        // The one-shot reward-entry flag is cleared so it does not carry into the next pause.
        if (NovelPrefs.get("NOVEL_SP_READER").prefs.getBoolean("key_reward_enter_action", false)) {
            String.valueOf(gid);
            NovelPrefs.get("NOVEL_SP_READER").prefs.edit().putBoolean("key_reward_enter_action", false).apply();
        }
        if (!sSyncedOnPause) {
            sSyncedOnPause = true;
            VipBridge.syncOnPause(mContext, readProgress.bookId, readProgress.chapterId);
        }
    }

    @Override
    public void setNightMode(boolean nightMode) {
        NovelPrefs.get("NOVEL_SP_APP").prefs.edit().putBoolean("key_night_mode", nightMode).apply();
    }

    /**
     * Sends the reading position to UpdateStoryProgressReceiver. The position is written as
     * "rps:<index>_<offset>", the form restoreReadPosition parses, so index 5 and offset "120"
     * give "rps:5_120". Chapter progress just above 1.0 is clamped: 1.005 becomes 1.0, while 1.02
     * is sent as is. An experience-read book not yet on the shelf is added as temporary. A null
     * progress sends nothing.
     */
    @Override
    public void saveReadProgress(ReadProgress readProgress) {
        if (readProgress == null) {
            return;
        }
        Intent intent = new Intent(mContext, UpdateStoryProgressReceiver.class);
        intent.putExtra("book_info_current_chapter", readProgress.chapterName);
        intent.putExtra("book_info_id", readProgress.bookId);
        intent.putExtra("book_info_read_progress", readProgress.percentage);
        intent.putExtra("book_info_read_position", "rps:" + readProgress.chapterIndex + "_" + readProgress.chapterOffset);
        intent.putExtra("book_info_type", readProgress.type);
        intent.putExtra("book_info_current_chapter_type", readProgress.chapterType);
        float chapterProgress = readProgress.progressRatio;
        intent.putExtra("book_info_chapter_progress", chapterProgress > 1.0F && chapterProgress < 1.01 ? 1.0F : chapterProgress);
        intent.putExtra("book_info_current_chapter_id", readProgress.chapterId);
        NovelLog.verbose("saveReadProgress chapterProgress = " + readProgress.progressRatio);
        NovelLog.verbose("saveReadProgress chapterId = " + readProgress.chapterId);
        if (readProgress.pirateReadExp) {
            long gid = NovelUtils.parseLong(readProgress.bookId);
            try {
                if (BookshelfDataManager.getInstance().getBookByGid(gid) == null) {
                    NovelBookShelfManager.getInstance(mContext).addAsTemporary(readProgress);
                }
            } catch (Exception e) {
                NovelLog.trace("ReaderManagerCallbackImpl");
            }
        }
        mBroadcaster.send(mContext, intent);
    }

    /**
     * Like onVoicePlayPause but only pauses the player, without resetting speech or stopping it.
     */
    @Override
    public void onVoicePlayStop() {
        if (mReadProgress != null && !TtsManager.getInstance().isTtsPlaying()) {
            TtsPlayer.getInstance().pause();
            updateVoiceNotification(mReadProgress, 1);
            VoiceStatTracker.pause();
            VoiceStatTracker.flush();
        }
    }

    /**
     * Handles named reader events; an empty name or an unknown event does nothing. The statistics
     * events share one pattern: a legal reader reports under "novel" without ids, any other under
     * "novel_encode" with the gid and cid from the JSON. Lifecycle events go to TtsManager, the
     * TTS float window and the guide manager, with float-window errors logged.
     */
    @Override
    public void notifyReaderEvent(String event, Object data) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        switch (event) {
            case "NOTIFY_STAT_TTS_YUSU_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) data;
                    boolean isLegal = jSONObject.optBoolean("isLegal");
                    String gid = jSONObject.optString("gid");
                    String cid = jSONObject.optString("cid");
                    if (isLegal) {
                        AdEventBus.reportUbc("novel", "click", "reader_setting", "tts_tone_speed", null);
                        return;
                    }
                    AdEventBus.reportUbc("novel_encode", "click", "reader_setting", "tts_tone_speed", null, gid, cid);
                }
                return;
            case "NOTIFY_READER_ON_PAUSE":
                if (data instanceof Activity) {
                    Activity activity = (Activity) data;
                    TtsManager.getInstance().onReaderPause(activity);
                }
                return;
            // Start marks the reader visible; the float window and guide are started with the same
            // activity checks as resume.
            case "NOTIFY_READER_ON_START":
                if (data instanceof Activity) {
                    Activity activity = (Activity) data;
                    TtsManager.getInstance().readerVisible = true;
                    try {
                        TtsFloatWindow.getInstance().onStart();
                    } catch (Exception e) {
                        NovelLog.error(e.toString());
                    }
                    TtsGuideManager.getInstance().onStart();
                }
                return;
            case "NOTIFY_SHOW_MID_TOAST":
                if (data != null && data instanceof String) {
                    GlobalUtils.showMidToast((String) data);
                }
                return;
            case "NOTIFY_READER_ON_STOP":
                if (data instanceof Activity) {
                    Activity activity = (Activity) data;
                    TtsManager.getInstance().onReaderStop();
                    try {
                        TtsFloatWindow.getInstance().onStop();
                    } catch (Exception e) {
                        NovelLog.error(e.toString());
                    }
                    TtsGuideManager.getInstance().onStop();
                }
                return;
            // Needs danmu or comments to be online and some data. Each object in "array" becomes a
            // range whose index is its position in the array and whose bounds are "si" and "ei":
            // [{si:0,ei:40},{si:41,ei:90}] gives (0,0,40) and (1,41,90). A missing cid returns
            // early; a missing array throws and is printed.
            case "NOTIFY_PRELOAD_HUDONG_DATA":
                {
                    SharedPreferences prefs = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                    if (!prefs.getBoolean("KEY_DANMU_ONLINE", false)
                            && !NovelPrefs.get("NOVEL_SP_HUDONG").prefs.getBoolean("KEY_COMMENT_ONLINE", false)
                            || data == null) {
                        return;
                    }
                    try {
                        if (data instanceof JSONObject) {
                            JSONObject jSONObject = (JSONObject) data;
                            String cid = jSONObject.optString("cid");
                            if (TextUtils.isEmpty(cid)) {
                                return;
                            }
                            String cidKey = GlobalUtils.getCidKey(cid);
                            JSONArray array = jSONObject.optJSONArray("array");
                            List<ParagraphRange> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.optJSONObject(i);
                                if (item != null) {
                                    ParagraphRange range = new ParagraphRange();
                                    range.index = i;
                                    range.start = item.optInt("si");
                                    range.end = item.optInt("ei");
                                    list.add(range);
                                }
                            }
                            new HudongDataRequest(cidKey, cid, list).execute();
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            case "NOTIFY_STAT_TTS_YINZHI_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) data;
                    boolean isLegal = jSONObject.optBoolean("isLegal");
                    String gid = jSONObject.optString("gid");
                    String cid = jSONObject.optString("cid");
                    String value = jSONObject.optString("yinzhiValue");
                    if (isLegal) {
                        AdEventBus.reportUbc("novel", "click", "reader_setting", value, null);
                        return;
                    }
                    AdEventBus.reportUbc("novel_encode", "click", "reader_setting", value, null, gid, cid);
                }
                return;
            case "NOTIFY_STAT_TTS_BTN_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) data;
                    boolean isLegal = jSONObject.optBoolean("isLegal");
                    String gid = jSONObject.optString("gid");
                    String cid = jSONObject.optString("cid");
                    if (isLegal) {
                        AdEventBus.reportUbc("novel", "click", "reader_setting", "open_tts", null);
                        return;
                    }
                    AdEventBus.reportUbc("novel_encode", "click", "reader_setting", "listenbutton", null, gid, cid);
                }
                return;
            case "NOTIFY_STAT_TTS_YINSE_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) data;
                    boolean isLegal = jSONObject.optBoolean("isLegal");
                    String gid = jSONObject.optString("gid");
                    String cid = jSONObject.optString("cid");
                    String value = jSONObject.optString("yinseValue");
                    if (isLegal) {
                        AdEventBus.reportUbc("novel", "click", "reader_setting", value, null);
                        return;
                    }
                    AdEventBus.reportUbc("novel_encode", "click", "reader_setting", value, null, gid, cid);
                }
                return;
            case "NOTIFY_STAT_TTS_DINGSHI_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) data;
                    boolean isLegal = jSONObject.optBoolean("isLegal");
                    String gid = jSONObject.optString("gid");
                    String cid = jSONObject.optString("cid");
                    String value = jSONObject.optString("dingshiValue");
                    if (isLegal) {
                        AdEventBus.reportUbc("novel", "click", "reader_setting", value, null);
                        return;
                    }
                    AdEventBus.reportUbc("novel_encode", "click", "reader_setting", value, null, gid, cid);
                }
                return;
            case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_CLICK":
                AdEventBus.reportUbc("novel", "click", "reader_setting", "AIrole_vipicon", null);
                return;
            // Destroys the read-time task handle passed in; anything else is ignored.
            case "NOTIFY_DESTROY_BD_ACT_READ_TIME_TASK":
                if (data != null && data instanceof ReadTimeTaskHandle) {
                    ((ReadTimeTaskHandle) data).destroy();
                }
                return;
            case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW":
                AdEventBus.reportUbc("novel", "offline", null, "fail", null);
                return;
            case "NOTIFY_MENU_MORE_DISMISS":
                if (data instanceof BookmarkMenuView) {
                    ((BookmarkMenuView) data).dismiss();
                }
                return;
            case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_SHOW":
                AdEventBus.reportUbc("novel", "show", "reader_setting", "AIrole_vipicon", null);
                return;
            case "NOTIFY_ILLEGAL_SHOW_STOP_TTS_FOR_GO_BOOK_SHELF_DLG":
                {
                    Intent intent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
                    intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
                    intent.putExtra("is_fullscreen", true);
                    intent.addFlags(268435456);
                    ActivityStack.getTopActivity().startActivity(intent);
                    return;
                }
            case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SHOW":
                {
                    String gid;
                    String cid;
                    if (data != null && data instanceof JSONObject) {
                        JSONObject jSONObject = (JSONObject) data;
                        gid = jSONObject.optString("gid");
                        cid = jSONObject.optString("cid");
                    } else {
                        gid = null;
                        cid = null;
                    }
                    AdEventBus.reportUbc("novel_hijack", "show", "yellow", null, null, gid, cid);
                    return;
                }
            case "NOTIFY_SHOW_HYPERTEXT_WORD_AD":
                if (data instanceof String) {
                    HypertextWordManager.getInstance().loadWord((String) data, true);
                }
                return;
            case "NOTIFY_SHOW_PAGE_DANMU":
                if (NovelPrefs.get("NOVEL_SP_HUDONG").prefs.getBoolean("KEY_DANMU_ONLINE", false)
                        && NovelPrefs.get("NOVEL_SP_HUDONG").prefs.getBoolean("KEY_DANMU_IS_USER_OPEN", true)
                        && data != null && data instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) data;
                    DanmuController.getInstance(AppRuntime.getAppContext())
                            .showPageDanmu(jSONObject.optBoolean("clearDanmu"), jSONObject.optString("cid"), jSONObject.optInt("si"),
                            jSONObject.optInt("ei"));
                }
                return;
            case "NOTIFY_STAT_TTS_PANEL_SHOW":
                if (data != null && data instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) data;
                    boolean isLegal = jSONObject.optBoolean("isLegal");
                    String gid = jSONObject.optString("gid");
                    String cid = jSONObject.optString("cid");
                    if (isLegal) {
                        AdEventBus.reportUbc("novel", "show", "reader_setting", "tts_setting", null);
                        return;
                    }
                    AdEventBus.reportUbc("novel_encode", "show", "reader_setting", "tts_setting", null, gid, cid);
                }
                return;
            case "NOTIFY_HIJACK_READER_HUANFAN_CATALOG_SHOW":
                {
                    String gid;
                    String cid;
                    if (data != null && data instanceof JSONObject) {
                        JSONObject jSONObject = (JSONObject) data;
                        gid = jSONObject.optString("gid");
                        cid = jSONObject.optString("cid");
                    } else {
                        gid = null;
                        cid = null;
                    }
                    // The menu show is reported only when HijackStat has not marked the cid; a
                    // non-empty cid is stamped with the current time before the report.
                    if (!HijackStat.isShown(cid)) {
                        if (!TextUtils.isEmpty(cid)) {
                            Map<String, Long> shownMap = HijackStat.sShownMap;
                            if (shownMap != null) {
                                shownMap.put(cid, System.currentTimeMillis());
                            }
                        }
                        AdEventBus.reportUbc("novel_hijack", "show", "yellowmenu", null, null, gid, cid);
                    }
                    return;
                }
            // Resume stores the activity on TtsManager as well as marking it visible, then resumes
            // the float window and the guide.
            case "NOTIFY_READER_ON_RESUME":
                if (data instanceof Activity) {
                    Activity activity = (Activity) data;
                    TtsManager ttsManager = TtsManager.getInstance();
                    ttsManager.readerVisible = true;
                    ttsManager.activity = activity;
                    System.currentTimeMillis();
                    try {
                        TtsFloatWindow.getInstance().onResume(activity);
                    } catch (Exception e) {
                        NovelLog.error(e.toString());
                    }
                    TtsGuideManager.getInstance().onResume();
                }
                return;
            case "NOTIFY_STAT_TTS_BTN_SHOW":
                if (data != null && data instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) data;
                    boolean isLegal = jSONObject.optBoolean("isLegal");
                    String gid = jSONObject.optString("gid");
                    String cid = jSONObject.optString("cid");
                    if (isLegal) {
                        AdEventBus.reportUbc("novel", "show", "reader_setting", "main_navigation", null);
                        return;
                    }
                    AdEventBus.reportUbc("novel_encode", "show", "reader_setting", "listenbutton", null, gid, cid);
                }
                return;
            // The badge count comes from the view's String tag, and the badge is added to the
            // view's RelativeLayout parent; other tags or parents add nothing.
            case "NOTIFY_SHOW_COMMENT_BADGE":
                if (data instanceof View) {
                    View view = (View) data;
                    Object tag = view.getTag();
                    ViewParent parent = view.getParent();
                    if (tag instanceof String && parent instanceof RelativeLayout) {
                        String badgeCount = (String) tag;
                        RelativeLayout relativeLayout = (RelativeLayout) parent;
                        BadgeView badgeView = new BadgeView(AppRuntime.getAppContext());
                        badgeView.setType(BadgeView.Type.SMALL_TEXT);
                        badgeView.setBadgeCount(badgeCount);
                        badgeView.attachTo(view, relativeLayout, BadgeView.Style.ICON_SMALL_TXT_NORMAL);
                    }
                }
                return;
            // Closing TTS also clears the stored TTS params after the report.
            case "NOTIFY_STAT_TTS_EXIT_BTN_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) data;
                    boolean isLegal = jSONObject.optBoolean("isLegal");
                    String gid = jSONObject.optString("gid");
                    String cid = jSONObject.optString("cid");
                    if (isLegal) {
                        AdEventBus.reportUbc("novel", "click", "reader_setting", "close_tts", null);
                    } else {
                        AdEventBus.reportUbc("novel_encode", "click", "reader_setting", "close_tts", null, gid, cid);
                    }
                    TtsParamsHolder.getInstance().params = "";
                }
                return;
            // Both stop events stop all three video ad kinds.
            case "NOTIFY_LEGAL_STOP_VIDEO_AD":
            case "NOTIFY_ILLEGAL_STOP_VIDEO_AD":
                LegalVideoAd.stop(true);
                ChapterVideoAd.stop(true);
                HvVideoAd.stop(true);
                return;
            case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK":
                AdEventBus.reportUbc("novel", "click", "offline", "fail", null);
                return;
            // Turning danmu off also clears any danmu on screen; turning it on only stores the
            // choice.
            case "NOTIFY_SET_DANMU_USER_OPEN":
                if (data != null && data instanceof Boolean) {
                    boolean userOpen = (Boolean) data;
                    NovelPrefs.get("NOVEL_SP_HUDONG").prefs.edit()
                            .putBoolean("KEY_DANMU_IS_USER_OPEN", userOpen).apply();
                    if (!userOpen) {
                        DanmuController.getInstance(AppRuntime.getAppContext()).clear();
                    }
                }
                return;
            case "SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG":
                {
                    String gid;
                    String cid;
                    if (data != null && data instanceof JSONObject) {
                        JSONObject jSONObject = (JSONObject) data;
                        gid = jSONObject.optString("gid");
                        cid = jSONObject.optString("cid");
                    } else {
                        gid = null;
                        cid = null;
                    }
                    AdEventBus.reportUbc(false, null, "reader_setting", null, gid, cid);
                    return;
                }
            case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_BANNER_SHOW":
                AdEventBus.reportUbc("novel", "show", "reader_setting", "AIrole_vipbanner", null);
                return;
            case "NOTIFY_JUMP_2_BOOK_SHELF":
                NovelHomeActivity.start(AppRuntime.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
                return;
            case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) data;
                    boolean isLegal = jSONObject.optBoolean("isLegal");
                    String gid = jSONObject.optString("gid");
                    String cid = jSONObject.optString("cid");
                    if (isLegal) {
                        AdEventBus.reportUbc("novel", "click", "reader_setting", "AIrole", null);
                        return;
                    }
                    AdEventBus.reportUbc("novel_encode", "click", "reader_setting", "AIrole", null, gid, cid);
                }
                return;
            case "NOTIFY_CLEAR_PAGE_DANMU":
                try {
                    AdEventBus.runOnUiThread(new ClearDanmuRunnable());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_SHOW":
                if (data != null && data instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) data;
                    boolean isLegal = jSONObject.optBoolean("isLegal");
                    String gid = jSONObject.optString("gid");
                    String cid = jSONObject.optString("cid");
                    if (isLegal) {
                        AdEventBus.reportUbc("novel", "show", "reader_setting", "AIrole", null);
                        return;
                    }
                    AdEventBus.reportUbc("novel_encode", "show", "reader_setting", "AIrole", null, gid, cid);
                }
                return;
            case "NOTIFY_CANCEL_LEGAL_READER_TOP_NOTICE":
                if (TopNoticeHelper.isShowing()) {
                    TopNoticeHelper.cancel();
                }
                return;
            case "NOTIFY_PRELOAD_HYPERTEXT_WORD_AD":
                if (data instanceof String) {
                    HypertextWordManager.getInstance().loadWord((String) data, false);
                }
                return;
            case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SOURCE_CLICK":
                {
                    String gid;
                    String cid;
                    if (data != null && data instanceof JSONObject) {
                        JSONObject jSONObject = (JSONObject) data;
                        gid = jSONObject.optString("gid");
                        cid = jSONObject.optString("cid");
                    } else {
                        gid = null;
                        cid = null;
                    }
                    AdEventBus.reportUbc("novel_hijack", "click", "yellow", null, null, gid, cid);
                    return;
                }
            case "NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) data;
                    boolean isLegal = jSONObject.optBoolean("isLegal");
                    String gid = jSONObject.optString("gid");
                    String cid = jSONObject.optString("cid");
                    String value = jSONObject.optString("yinseValue");
                    if (isLegal) {
                        AdEventBus.reportUbc("novel", "click", "ttstone", value, null);
                        return;
                    }
                    AdEventBus.reportUbc("novel_encode", "click", "ttstone", value, null, gid, cid);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Builds the read-flow JSON for the read-time activity. The book comes from the read-time
     * manager's gid, looked up a second time when the first lookup finds nothing. "history" is the
     * history plus new duration from the read_duration array entry that passes the account check,
     * with later matches overwriting earlier ones. Activity fields are added only when activity
     * info exists; any error is logged and the JSON built so far is returned.
     */
    @Override
    public JSONObject getReadFlowHistory() {
        JSONObject jSONObject = new JSONObject();
        long gid = ReadTimeManager.getInstance().gid;
        NovelLog.debug("ReadFlow", "prepare to get read history from db ,gid =" + gid);
        BookDetail bookDetail = BookshelfDataManager.getInstance().getBookByGid(gid);
        if (bookDetail == null) {
            NovelLog.debug("ReadFlow", "get read history from db fail!!!" + bookDetail);
            bookDetail = BookshelfDataManager.getInstance().getBookByGid(gid);
            if (bookDetail == null) {
                NovelLog.debug("ReadFlow", "get read history from db fail again!!!" + bookDetail);
            }
        }
        long historyDuration = 0L;
        long newDuration;
        if (bookDetail != null) {
            NovelLog.debug("ReadFlow", "get read history from db succeed!!!" + bookDetail.readDuration);
            String readDuration = bookDetail.readDuration;
            newDuration = 0L;
            try {
                if (!TextUtils.isEmpty(readDuration)) {
                    JSONArray jSONArray = new JSONArray(readDuration);
                    newDuration = 0L;
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject item = jSONArray.getJSONObject(i);
                        if (TextUtils.equals(null, item.getString("account"))) {
                            historyDuration = item.optLong("history_duration");
                            newDuration = item.optLong("new_duration");
                        }
                    }
                } else {
                    newDuration = 0L;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            newDuration = 0L;
        }
        long totalDuration = historyDuration + newDuration;
        try {
            jSONObject.put("history", totalDuration);
            NovelLog.debug("ReadFlow", "get read history from db:" + historyDuration + newDuration + "s");
            ReadTimeActivity activityInfo = ReadTimeManager.getInstance().getActivityInfo();
            WeekReadTime weekReadTime = ReadTimeManager.getInstance().getWeekInfo();
            // A non-zero weekly read time replaces the activity's value: activity 30 with weekly
            // 45 gives 45, weekly 0 keeps 30.
            if (activityInfo != null) {
                jSONObject.put("week_readtime", activityInfo.weekReadTime);
                if (weekReadTime != null) {
                    int readTime = weekReadTime.readTime;
                    if (readTime != 0) {
                        jSONObject.put("week_readtime", readTime);
                    }
                }
                jSONObject.put("max_exchanged_readtime", activityInfo.maxExchangedReadTime);
                jSONObject.put("floating_congrat_bg", activityInfo.congratBg);
                jSONObject.put("floating_carnival_bg", activityInfo.carnivalBg);
                jSONObject.put("default_img", activityInfo.defaultImg);
                jSONObject.put("acts", activityInfo.acts);
                jSONObject.put("cmd", activityInfo.cmd);
            }
        } catch (Exception e) {
            Log.e("get history flow error", e.getMessage());
        }
        return jSONObject;
    }

    /**
     * Keeps only the application context, so the callback never holds the calling activity.
     */
    public NovelCoreReaderManagerCallbackImpl(Context context) {
        mContext = context.getApplicationContext();
        mBroadcaster = new StoryBroadcaster();
    }

    @Override
    public View createBannerAdView(boolean legal) {
        return new BannerAdView(true);
    }

    @Override
    public boolean isTopNoticeShowing() {
        return TopNoticeHelper.isShowing();
    }

    @Override
    public boolean isPointInWidget(float x, float y) {
        return false;
    }

    @Override
    public boolean checkVipAction(String action, String params) {
        return VipBridge.handle(action, params);
    }

    /**
     * Options are stored before playback so TtsManager finds them when it starts.
     */
    @Override
    public boolean startVoicePlay(Context context, ReadProgress readProgress, Object options) {
        TtsParamsHolder.getInstance().update(options);
        return TtsManager.getInstance().startVoicePlay(context, readProgress);
    }

    /**
     * Redraws the notification with status 1, the play button, then on the UI thread passes the
     * stored position to the reader host's voice play manager when both host and manager exist.
     */
    @Override
    public void onVoicePlayRestart() {
        ReadProgress readProgress = mReadProgress;
        if (readProgress != null) {
            updateVoiceNotification(readProgress, 1);
            AdEventBus.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NovelServiceLocator locator = NovelServiceLocator.getInstance(NovelCoreReaderManagerCallbackImpl.this.mContext);
                    long position = NovelCoreReaderManagerCallbackImpl.this.mPlayPosition;
                    AppState host = locator.readerHost;
                    if (host != null) {
                        VoicePlayManager manager = host.voicePlayManager;
                        if (manager != null) {
                            manager.s(position, 0, 1, 0);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onAdClick(String adType) {
        if (TextUtils.isEmpty(adType)) {
            return;
        }
        if (adType.hashCode() == -1396342996) {
            adType.equals("banner");
        }
    }

    @Override
    public boolean isAdDisabled() {
        return false;
    }

    /**
     * Logs a chapter show with the book id, chapter id and index.
     */
    @Override
    public void recordStat(String bookId, String chapterId, int chapterIndex) {
        AdEventBus.logEvent("reader_chapter_show", bookId, chapterId, chapterIndex);
    }

    /**
     * Uses the current book id, not a passed one.
     */
    @Override
    public void reportChapterStatus(String cid, String status, int type) {
        DataServiceCallbackImpl.reportChapterStatus(NovelUtils.getCurrentBookId(), cid, status, type);
    }

    /**
     * Uses the same notification id as showVoiceNotification, so it removes exactly that
     * notification.
     */
    public void cancelVoiceNotification() {
        ((NotificationManager) mContext.getSystemService("notification")).cancel(R.id.novel_voice_play_notification_id);
    }

    @Override
    public boolean handleUrl(String url) {
        TextUtils.isEmpty(url);
        return false;
    }

    @Override
    public void updateReadTime(long gid, long duration) {
        ReadTimeManager.getInstance().updateDuration(gid, duration);
    }

    @Override
    public void onReaderLog(String tag, String message) {}

    @Override
    public void setTtsParams(Object params) {
        TtsParamsHolder.getInstance().update(params);
    }

    @Override
    public boolean addToBookShelf(ReadProgress readProgress) {
        return NovelBookShelfManager.getInstance(mContext).addBook(readProgress);
    }

    @Override
    public boolean setCurrentPageId(String pageId) {
        boolean result = PageIdTracker.getInstance().setPageId(pageId);
        PageIdTracker.getInstance().commit();
        return result;
    }

    @Override
    public int getFontSizeLevel() {
        return AdStatistics.getFontSize();
    }

    @Override
    public void setReadTimeState(long gid, boolean state) {
        ReadTimeManager.getInstance().setBookState(gid, state);
    }

    /**
     * While TTS is playing the notification stays; otherwise it is cancelled and the interaction
     * cache cleared.
     */
    @Override
    public void cancelVoiceNotificationIfIdle() {
        if (TtsManager.getInstance().isTtsPlaying()) {
            return;
        }
        cancelVoiceNotification();
        HudongCache.clear();
    }

    @Override
    public void updateReadTimeCompletion(long gid, boolean finished, String cid) {
        ReadTimeManager.getInstance().onFinish(gid, finished, cid);
    }

    /**
     * Posts the voice notification under a fixed id, so each call replaces the previous one. Flags
     * 34 combine FLAG_ONGOING_EVENT and FLAG_NO_CLEAR, so the user cannot swipe it away;
     * cancelVoiceNotification removes it. A RuntimeException from the notification manager is
     * swallowed.
     */
    public void showVoiceNotification(ReadProgress readProgress, int status, Bitmap bitmap) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService("notification");
        Notification notification = buildVoiceNotification(mContext, readProgress, status, bitmap);
        if (notification != null) {
            notification.flags = 34;
            notification.when = 0L;
            try {
                notificationManager.notify(R.id.novel_voice_play_notification_id, notification);
            } catch (RuntimeException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns a click listener for the pay button. Not logged in starts the login activity with
     * request code 1002 and source "novel_pay". Not paid starts the pay activity: cid comes from
     * the "cid" parameter of payInfo, else from the chapter meta, and is "" without a chapter; the
     * last chapter id falls back to "0". The pay data is added as a query parameter, so
     * Uri.Builder encodes it. Other states do nothing.
     */
    @Override
    public View.OnClickListener getPayButtonClickListener(Context context, ReaderCallback.PayButtonState state,
                                                          ReadProgress readProgress, ChapterEntry chapterEntry) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReaderCallback.PayButtonState buttonState = state;
                if (buttonState == ReaderCallback.PayButtonState.NOT_LOGIN) {
                    Intent intent = new Intent(context, ReaderLoginActivity.class);
                    intent.putExtra("LOGIN_REQUEST_CODE", 1002);
                    intent.putExtra("LOGIN_SOURCE", "novel_pay");
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                } else if (buttonState == ReaderCallback.PayButtonState.NOT_PAY) {
                    ChapterEntry entry = chapterEntry;
                    String cid;
                    if (entry != null) {
                        cid = NovelUtils.getUrlParam(entry.payInfo, "cid");
                        // When payInfo lacks a cid and the chapter has no meta, cid stays null.
                        if (TextUtils.isEmpty(cid)) {
                            ChapterMeta chapter = chapterEntry.listener;
                            if (chapter != null) {
                                cid = chapter.cid;
                            }
                        }
                    } else {
                        cid = "";
                    }
                    long gid = NovelUtils.parseLong(readProgress.bookId);
                    String lastChapterId;
                    if (gid > 0L) {
                        lastChapterId = BookshelfDataManager.getInstance().queryLastChapterId(gid);
                    } else {
                        lastChapterId = "0";
                    }
                    String chapterId = TextUtils.isEmpty(lastChapterId) ? "0" : lastChapterId;
                    Intent intent = new Intent(context, NovelPayActivity.class);
                    String payUrl = String.format("%s&type=buy", NovelNavigator.getPayUrl());
                    String payParams = NovelUtils.buildPayParams(String.valueOf(readProgress.bookId), cid, "reader", "", "", chapterId);
                    intent.putExtra("bdsb_light_start_url", Uri.parse(payUrl).buildUpon().appendQueryParameter("data", payParams).build().toString());
                    intent.putExtra("bdsb_wallet_appid", "YOUR_WALLET_APP_ID");
                    intent.putExtra("bdsb_append_param", true);
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }
            }
        };
    }

    @Override
    public void requestVipInfo(String gid, VipInfoCallback callback) {
        VipBridge.requestVipInfo(gid, callback);
    }

    public void openNovelHome(Context context) {
        NovelHomeActivity.start(context, "reader", NovelHomeActivity.Tab.RECOMMEND);
    }

    /**
     * Mode 0 gives the "online is better" tip, mode 1 the "no network" tip, any other mode "".
     */
    public final String getTtsModeTip(int mode) {
        Context context;
        int tipRes;
        if (mode != 0) {
            if (mode != 1) {
                return "";
            }
            context = AppRuntime.getAppContext();
            tipRes = R.string.novel_tts_no_net_cannot_change_mode;
        } else {
            context = AppRuntime.getAppContext();
            tipRes = R.string.novel_tts_change_to_online_better;
        }
        return context.getString(tipRes);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new NovelImageView(context);
    }

    @Override
    public void setPlayPosition(long position) {
        this.mPlayPosition = position;
    }

    /**
     * The tip is built on the caller's thread and shown on the UI thread, even when it is empty.
     */
    @Override
    public void showTtsModeTip(int mode) {
        String tip = getTtsModeTip(mode);
        AdEventBus.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastBuilder.makeText(AppRuntime.getAppContext(), tip).showLegacy(false);
            }
        });
    }

    @Override
    public ReaderMenu getReaderMenu(ReadProgress readProgress) {
        return ReaderMenuManager.getInstance(mContext).buildReaderMenu(readProgress);
    }

    @Override
    public View getChapterTailAdView(String gid, String cid, String params) {
        return AdViewFactory.getInstance().createTailAdView(gid, cid, params);
    }

    @Override
    public void onAdViewShow(String adType, View view) {
        AdEventBus.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReaderAdManager.onViewShow(adType, view);
            }
        });
    }

    @Override
    public boolean openScheme(String scheme) {
        NovelUtils.openScheme(mContext, scheme, "readertail");
        return true;
    }

    @Override
    public void notifyThemeChanged(boolean nightMode) {
        onThemeChanged(nightMode, true);
    }

    @Override
    public void invokeScheme(Context context, String scheme, JSONObject params) {
        NovelUtils.invokeScheme(context, scheme);
    }

    @Override
    public void openShareMenu(Context context, String shareInfo) {
        Intent intent = new Intent(context, ReaderPluginInvokeShareMenuActivity.class);
        intent.putExtra("share_book_info", shareInfo);
        context.startActivity(intent);
    }

    @Override
    public void onAdViewClick(String adType, View view) {
        AdEventBus.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReaderAdManager.onViewClick(adType, view);
            }
        });
    }

    @Override
    public boolean isInBookShelf(long gid) {
        return NovelBookShelfManager.getInstance(AppRuntime.getAppContext()).isReadable(gid);
    }

    @Override
    public void goNovelHome(Context context) {
        openNovelHome(mContext);
    }

    @Override
    public int getTtsState() {
        if (TtsPlayer.getInstance() == null) {
            return 0;
        }
        TtsPlayer.getInstance().queryState();
        return 0;
    }

    @Override
    public boolean checkAutoBuy() {
        AdStatistics.flush();
        return false;
    }

    @Override
    public boolean isReaderDirty() {
        return sReaderDirty;
    }

    @Override
    public boolean showExitGuide(Context context, ReadProgress readProgress) {
        return false;
    }

    /**
     * Redraws with status 1, the play button; nothing happens without a voice book.
     */
    @Override
    public void refreshVoiceNotification() {
        ReadProgress readProgress = mReadProgress;
        if (readProgress != null) {
            updateVoiceNotification(readProgress, 1);
        }
    }

    @Override
    public void onUbcEvent(String from, String type, String page, String value, String source, String extra, HashMap<String, String> map) {
        AdEventBus.reportUbc(from, type, page, value, source, extra, map);
    }

    @Override
    public void onAdClose(String adType) {
        if (TextUtils.isEmpty(adType)) {
            return;
        }
        if (adType.hashCode() == -1396342996) {
            adType.equals("banner");
        }
    }

    @Override
    public View getBannerAdView(String gid, String cid) {
        return AdViewFactory.getInstance().createBannerAdView(gid, cid);
    }

    @Override
    public boolean showRecommendDialog(Context context, ReadProgress readProgress) {
        return false;
    }

    @Override
    public String getDeviceParams() {
        return NovelUtils.getCommonParams();
    }

    /**
     * Answers "" when the SDK helper or its token is missing; getUserName answers null in the same
     * case.
     */
    @Override
    public String getToken() {
        app.novel.sdk.NovelSdkManager sdk = app.novel.sdk.NovelSdkManager.getInstance();
        return sdk.helper == null || sdk.helper.loginToken == null ? "" : sdk.helper.loginToken;
    }
}
