/*
 * Singleton that reports reader page-view and show statistics. reportPv parses a colon-separated
 * chapter descriptor and skips repeated chapters in vertical mode. It builds an extras map with
 * book, source, membership and author details from the current reading session, picks a permission
 * source, and sends one event. reportShow sends a simpler show event. In both methods, pirate-read
 * sessions swap in a generated book key and fixed source values.
 */
package app.novel.reader.bonus;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.config2.AdStatistics;
import app.novel.pay.preview.PayStatsReporter;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.util.text.StringUtils;
import novel.util.NovelUtils;
import app.core.VipInfoHolder;
import app.core.novel.reader.session.ReaderStateHolder;
import app.novel.NovelLog;
import app.novel.bookshelf.BookshelfDataManager;
import novel.sdk.core.host.runtime.AdSdkManager;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaderPvReporter {
    public static ReaderPvReporter instance;
    /**
     * Chapter id of the last reported pv; used for the duplicate check only in vertical mode.
     */
    public String mLastReaderPvCid = "";
    /**
     * Keyed by chapter id; read by reportPv and emptied by clearPermissions.
     */
    public ConcurrentHashMap<String, String> cidPermissions = new ConcurrentHashMap<>();

    /*
     * 上报阅读器pv
     *
     * 如果是垂直模式下，在连续阅读中，如果第二章还是第一章内的双章问题，即cid相同，就不要再重复上报了
     * */
    public void reportPv(String cidAndInfo) {
        // Needs at least three colon-separated parts: a chapter id and two flags compared with
        // "1". A "1" in the second part gives free_chapter, and a "1" in the third gives offline;
        // anything else gives paid_chapter and online. For example, "c1:1:0" reports free_chapter,
        // online.
        if (TextUtils.isEmpty(cidAndInfo) || cidAndInfo.split(":").length < 3) {
            return;
        }
        String[] paid_info = cidAndInfo.split(":");
        long currentTime = NovelUtils.currentTime();

        String currentCid = paid_info[0];

        if (NovelUtils.isVerticalMode() && TextUtils.equals(mLastReaderPvCid, currentCid)) {
            NovelLog.debug("NovelReaderPvUtils", StringUtils.joinParts("return ! duplicate cid pv in vertical mode cid = ", currentCid, ", mLastReaderPvCid = ").append(this.mLastReaderPvCid).toString());
            return;
        }
        // Stored in every mode, so switching to vertical mode right after a report still
        // suppresses that same chapter.
        mLastReaderPvCid = currentCid;
        final int is_chapter_paid = TextUtils.equals(paid_info[1], "1") ? 0 : 1;
        final int is_online = TextUtils.equals(paid_info[2], "1") ? 0 : 1;
        final ReadProgress setting = ReaderStateHolder.session.progress;
        // Begins as the book id of the reading session. It is replaced only for pirate reads without a book id.
        String bookId = setting != null ? setting.bookId : "";
        HashMap<String, String> ext = new HashMap<>();
        if (setting != null && setting.pirateReadExp && TextUtils.isEmpty(setting.bookId)) {
            NovelCoreReaderManagerCallbackImpl coreManager = new NovelCoreReaderManagerCallbackImpl(AdSdkManager.getAppContext());
            bookId = coreManager.getPiratedBookKey(setting.displayName, setting.pirateAuthor);
        }
        ext.put("bookid", bookId);
        ext.put("source", PayStatsReporter.getFrom());
        // slog is looked up with the book id just stored, which may be the generated pirate key.
        ext.put("slog", PayStatsReporter.getExtra(ext.get("bookid")));
        ext.put("membership", VipInfoHolder.vipStatus.membership);

        String readPermSource = null;

        // 根据cid读取对应的阅读权限
        if (cidPermissions != null && !TextUtils.isEmpty(currentCid) && cidPermissions.get(currentCid) != null) {
            NovelLog.debug("NovelReaderPvUtils", StringUtils.joinParts("getPermSourceByCid cid = ", currentCid, ", permission = ").append(cidPermissions.get(currentCid)).toString());
            readPermSource = cidPermissions.get(currentCid);
        }

        // 没有按cid记录的阅读权限时，取默认的阅读权限
        if (TextUtils.isEmpty(readPermSource)) {
            readPermSource = BookshelfDataManager.getInstance().getDefaultPermission(currentTime);
        }

        String from = "novel";
        // Pirate reads override any permission found above, including the default, and change the
        // from value.
        if (setting != null && setting.pirateReadExp) {
            readPermSource = "aladdin_zhuanma";
            from = "novel_hijack";
        }

        if (!TextUtils.isEmpty(NovelUtils.getTraceLog())) {
            ext.put("trace_log", NovelUtils.getTraceLog());
        }
        // The cid extra comes from the service locator, not from the parsed descriptor, and is
        // omitted when empty.
        String serviceCid = NovelServiceLocator.getInstance(AdSdkManager.getAppContext()).getCid();
        if (!TextUtils.isEmpty(serviceCid)) {
            ext.put("cid", serviceCid);
        }

        if (setting != null) {
            if (!TextUtils.isEmpty(setting.displayName)) {
                ext.put("bookname", setting.displayName);
            }

            // For pirate reads the author comes from pirateAuthor; otherwise it comes from the
            // author key of the session's raw JSON. Unparsable JSON leaves it empty, and then the
            // key is omitted.
            String author = "";
            if (setting.pirateReadExp) {
                // 劫持小说
                if (!TextUtils.isEmpty(setting.pirateAuthor)) {
                    author = setting.pirateAuthor;
                }

            } else {
                if (!TextUtils.isEmpty(setting.rawJson)) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(setting.rawJson);
                        author = json.optString("author", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!TextUtils.isEmpty(author)) {
                ext.put("author", author);
            }
            // is_vip is added only when a session progress exists, and vip_type only when isVip is
            // also 1.
            ext.put("is_vip", String.valueOf(
                    VipInfoHolder.vipStatus.isVip));
            if (VipInfoHolder.vipStatus.isVip == 1) {
                ext.put("vip_type", String.valueOf(VipInfoHolder.vipStatus.vipType));
            }
        }

        PayStatsReporter.getFrom();

        AdStatistics.reportEvent("856", is_online == 0 ? "offline" : "online",
                is_chapter_paid == 0 ? "free_chapter" : "paid_chapter",
                readPermSource, from, PayStatsReporter.pageFrom, ext);

    }

    /**
     * Sends the reader show event for the given book id. Source and page source each default to
     * novel when PayStatsReporter has none. Pirate reads replace reader type, source and page
     * source with fixed values, and swap in the generated pirate key when the session book id is
     * empty. Unlike reportPv, the vip fields are added even with no session.
     */
    public void reportShow(String cur_id) {
        HashMap<String, String> ext = new HashMap<>();
        String pageFrom = "novel";
        String from = PayStatsReporter.getFrom();
        if (TextUtils.isEmpty(from)) {
            from = "novel";
        }
        if (!TextUtils.isEmpty(PayStatsReporter.pageFrom)) {
            pageFrom = PayStatsReporter.pageFrom;
        }
        String readerType = "reader";
        final ReadProgress setting = ReaderStateHolder.session.progress;
        if (setting != null && setting.pirateReadExp) {
            readerType = "encodereader";
            from = "novel_hijack";
            pageFrom = "aladdin_zhuanma";
            if (TextUtils.isEmpty(setting.bookId)) {
                NovelCoreReaderManagerCallbackImpl coreManager = new NovelCoreReaderManagerCallbackImpl(AdSdkManager.getAppContext());
                cur_id = coreManager.getPiratedBookKey(setting.displayName, setting.pirateAuthor);
            }
        }

        ext.put("bookid", cur_id);
        ext.put("membership", VipInfoHolder.vipStatus.membership);
        ext.put("is_vip", String.valueOf(
                VipInfoHolder.vipStatus.isVip));
        if (VipInfoHolder.vipStatus.isVip == 1) {
            ext.put("vip_type", String.valueOf(VipInfoHolder.vipStatus.vipType));
        }
        AdStatistics.reportEvent("933", "show", readerType, "", from, pageFrom, ext);
    }

    /**
     * Creates the shared reporter lazily, taking the class lock only while none exists yet.
     */
    public static ReaderPvReporter getInstance() {
        if (instance == null) {
            synchronized (ReaderPvReporter.class) {
                if (instance == null) {
                    instance = new ReaderPvReporter();
                }
            }
        }
        return instance;
    }

    /**
     * After this, reportPv falls back to the bookshelf default permission until entries are added
     * again.
     */
    public void clearPermissions() {
        NovelLog.debug("NovelReaderPvUtils", "resetMap");
        if (cidPermissions != null) {
            cidPermissions.clear();
        }
    }
}
