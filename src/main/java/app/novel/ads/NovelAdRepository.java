/*
 * Process-wide cache and request hub for reader ads, held in static state shared by every caller.
 * Chapter ad settings are stored twice, keyed by "bookId-chapterIndex" and by bookId alone, and
 * are read back as ChapterAdItem for the reader's page and chapter slots. Preloading fills
 * pendingAds through either the pirated-ad HTTP request or the novel ad-list request, guarded by
 * the preloading flag. The reward, TTS and chapter-end methods each build a request JSON, attach a
 * callback of their own kind with a trace token, and call onError themselves when the request does
 * not start.
 */
package app.novel.ads;

import app.novel.reader.ad.AdUtils;
import novel.util.NovelUtils;
import app.novel.ad.AdResponse;
import app.novel.reader.ad.net.AdHttpClient;
import app.novel.reader.ad.repository.model.PiratedAdData;
import app.novel.reader.ad.request.NovelAdListRequest;
import app.novel.reader.ad.request.RewardAdRequest;
import app.core.net.BuyRequest;
import sdk.novel.data.DataManager;
import app.novel.NovelLog;
import novel.core.lib.common.book.Logger;
import app.novel.reader.sdk.trace.AdRequestToken;

import ext.novel.ui.ad.callback.PiratedAdFailure;
import ext.novel.ui.ad.callback.PiratedAdSuccess;
import ext.novel.ui.ad.callback.PreloadAdFailure;
import ext.novel.ui.ad.callback.PreloadAdSuccess;
import app.reader.chapter.ReadProgress;
import impl.client.novel.story.chapterad.ChapterAdItem;
import app.novel.ad.AdInfo;

import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class NovelAdRepository {

    public static final NovelAdRepository INSTANCE = new NovelAdRepository();
    /**
     * NovelAdListCallback pushes usable replies here, and preloadAds compares its size with the
     * wanted count; java.util.Stack methods are synchronized.
     */
    public static final Stack<AdResponse> pendingAds = new Stack();
    /**
     * Keys are bookId + "-" + chapterIndex, so book "b1" chapter 5 gives "b1-5"; there is one
     * config per chapter index.
     */
    public static final ConcurrentHashMap<String, ChapterAdConfig> chapterConfigsByKey = new ConcurrentHashMap();
    /**
     * Holds one config per book; a later cacheBookConfig for the same book replaces the earlier
     * one.
     */
    public static ConcurrentHashMap<String, ChapterAdConfig> chapterConfigsByBook = new ConcurrentHashMap();
    /**
     * Sent as the novel "query" of pirated-ad requests unless the current book overrides it.
     */
    public static String adRequestQuery = "";
    /**
     * Passed to buildAdRequestJson by requestNovelAdList; it is set by preloadWithGid and not
     * reset by clearAll.
     */
    public static String gid = "";
    public static AdExtraInfo adExtraInfo;
    /**
     * Volatile so that other threads see the flag. It is set to true when a preload starts, so
     * later preloadAds calls return at once; within this class only clearAll sets it back to
     * false.
     */
    public static volatile boolean preloading;

    public final void clearAll() {
        // Leaves adRequestQuery and gid untouched, so the next request still uses their last
        // values.
        pendingAds.clear();
        chapterConfigsByKey.clear();
        chapterConfigsByBook.clear();
        adExtraInfo = null;
        preloading = false;
        NovelLog.info("noveladrepository clear");
    }

    /** Drops the book's ads and ad settings, for another book (clearAll). */
    public final void clear() {
        clearAll();
    }

    /** The book's ad mode: the source type of its ad setting; null while it has none. */
    public final String getAdMode(String bookId) {
        return getSourceType(bookId);
    }

    /** The ad setting of the book's chapter with that id, as the reader's ad slot; null with none. */
    public final ChapterAdItem getChapterAd(String bookId, String chapterId) {
        return toAdItem(findChapterConfig(bookId, chapterId));
    }

    /**
     * The ad setting the reader's pages follow in the chapter of that index: the chapter's own, else
     * the book's; null with none. Its type "content" means an inner ad page every interval pages.
     */
    public final ChapterAdItem getPageAd(String bookId, int chapterIndex) {
        ChapterAdConfig config = getChapterConfig(bookId, chapterIndex);
        // For example, with "b1-3" cached, chapter 3 uses that config while chapter 4 falls back
        // to the book config for "b1".
        return toAdItem(config != null ? config : getConfigByBook(bookId));
    }

    /**
     * Maps chapterId to adId, chapterIndex to position, frequencyType to type and frequency to
     * interval; a null config gives a null item.
     */
    private static ChapterAdItem toAdItem(ChapterAdConfig config) {
        if (config == null) {
            return null;
        }
        ChapterAdItem item = new ChapterAdItem();
        item.adId = config.chapterId;
        item.position = config.chapterIndex;
        item.type = config.frequencyType;
        item.interval = config.frequency;
        return item;
    }

    public final void setAdRequestQuery(String queryParams) {
        Intrinsics.checkNotNullParameter(queryParams, "query");
        adRequestQuery = queryParams;
    }

    public final void setAdExtraInfo(AdExtraInfo adExtraInfo) {
        Intrinsics.checkNotNullParameter(adExtraInfo, "adExtraInfo");
        NovelAdRepository.adExtraInfo = adExtraInfo;
    }

    public final AdExtraInfo getAdExtraInfo() {
        return adExtraInfo;
    }

    public final String getSourceType(String bookId) {
        // A null or blank id gives null without touching the map.
        if (bookId != null && !StringsKt.isBlank(bookId)) {
            ChapterAdConfig conf = getConfigByBook(bookId);
            return conf != null ? conf.sourceType : null;
        } else {
            return null;
        }
    }

    public final void cacheChapterConfig(ChapterAdConfig cfg) {
        if (cfg != null) {
            String bookId = cfg.bookId;
            // A config with a null or blank bookId is dropped silently; a repeat for the same book
            // and index replaces the old one.
            boolean blank = bookId == null || StringsKt.isBlank(bookId);
            if (!blank) {
                chapterConfigsByKey.put(cfg.bookId + "-" + cfg.chapterIndex, cfg);
            }
        }
    }

    public final void removeChapterConfig(String bookId, int chapterIndex) {
        boolean blank = bookId == null || StringsKt.isBlank(bookId);
        if (blank) {
            return;
        }
        // Uses the same key format as cacheChapterConfig; removing a missing key does nothing.
        chapterConfigsByKey.remove(bookId + "-" + chapterIndex);
    }

    public final ChapterAdConfig getChapterConfig(String bookId, int chapterIndex) {
        boolean blank = bookId == null || StringsKt.isBlank(bookId);
        return blank ? null : chapterConfigsByKey.get(bookId + "-" + chapterIndex);
    }

    public final void cacheBookConfig(ChapterAdConfig cfg) {
        if (cfg != null) {
            String bookId = cfg.bookId;
            boolean blank = bookId == null || StringsKt.isBlank(bookId);
            if (!blank) {
                chapterConfigsByBook.put(cfg.bookId, cfg);
            }
        }
    }

    public final ChapterAdConfig getConfigByBook(String bookId) {
        boolean blank = bookId == null || StringsKt.isBlank(bookId);
        return blank ? null : chapterConfigsByBook.get(bookId);
    }

    public final ChapterAdConfig findChapterConfig(String bookId, String chapterId) {
        boolean blank = bookId == null || StringsKt.isBlank(bookId);
        if (!blank) {
            blank = chapterId == null || StringsKt.isBlank(chapterId);
            if (!blank) {
                // Scans every cached chapter config, because this map is keyed by index and not by
                // chapter id. If several configs share the book and chapter id, which one comes
                // back depends on the map's iteration order.
                for (Map.Entry<String, ChapterAdConfig> entry : chapterConfigsByKey.entrySet()) {
                    ChapterAdConfig config = entry.getValue();
                    if (Intrinsics.areEqual(config.bookId, bookId) && Intrinsics.areEqual(config.chapterId, chapterId)) {
                        return config;
                    }
                }
            }
        }

        return null;
    }

    public final void preloadAds(final boolean isPirated, final int count, final int remain) {
        // Does nothing while a preload is running, when remain is 0 or less, or when pendingAds
        // already holds count or more ads. For example, count 3 with two stacked ads starts a
        // request; with three stacked ads it does not.
        if (!preloading) {
            if (remain > 0) {
                if (pendingAds.isEmpty() || pendingAds.size() < count) {
                    preloading = true;
                    if (isPirated) {
                        AdUtils.markPiratedStep("preloading");
                    } else {
                        AdUtils.markStep("preloading");
                    }
                    // Both handlers are given the same three arguments that this call received.
                    PreloadAdSuccess onSuccess = new PreloadAdSuccess(isPirated, count, remain);
                    PreloadAdFailure onError = new PreloadAdFailure(isPirated, count, remain);
                    if (isPirated) {
                        requestPiratedAd(count, onSuccess, onError);
                    } else {
                        requestNovelAdList(onSuccess, onError);
                    }
                }
            }
        }
    }

    public final void preloadWithGid(boolean isPirated, String gidVal) {
        Intrinsics.checkNotNullParameter(gidVal, "gid");
        gid = gidVal;
        // Mask 4 keeps isPirated and count but replaces remain 0 with 6, so the preload passes the
        // remain > 0 check; count is 3 for pirated ads and 1 otherwise.
        preloadAdsDefaults(this, isPirated, isPirated ? 3 : 1, 0, 4);
    }

    // Each set bit of the mask replaces the matching argument with its default value.
    public static void preloadAdsDefaults(NovelAdRepository adRepo, boolean isPirated, int count, int remain, int mask) {
        // For example, mask 6 (2|4) with count 1 and remain 0 becomes count 3 and remain 6, while
        // isPirated is kept because bit 1 is clear.
        if ((mask & 1) != 0) {
            isPirated = false;
        }
        if ((mask & 2) != 0) {
            count = 3;
        }
        if ((mask & 4) != 0) {
            remain = 6;
        }
        adRepo.preloadAds(isPirated, count, remain);
    }

    public final void requestPiratedAd(int adNum, Function1<? super AdResponse, Unit> onSuccess, Function0<Unit> onError) {
        // The trace token is handed to both response wrappers.
        AdRequestToken token = Logger.getPluginHelperInstance().startTrace("932");
        String query = adRequestQuery;
        JSONObject requestJson = null;
        try {
            requestJson = new JSONObject(NovelAdUtils.getPiratedAdRequestJson());
            // The fields below are written into the "novel" object nested in the base request
            // JSON.
            JSONObject novelJson = requestJson.optJSONObject("novel");

            novelJson.put("query", query);
            // adbanner_num carries the number of ads wanted, which is the count passed from
            // preloadAds.
            novelJson.put("adbanner_num", adNum);
            ReadProgress progress = DataManager.getInstance().currentBook;

            if (progress != null) {
                // For a pirate-read book the gid is blanked, author and a "hijack" action are
                // added, and the query becomes the display name; otherwise the current book id is
                // sent as gid. With no current book, gid keeps whatever the base JSON holds.
                if (progress.pirateReadExp) {
                    novelJson.put("gid", "");
                    novelJson.put("author", progress.pirateAuthor);
                    novelJson.put("query", progress.displayName);
                    novelJson.put("fromaction", "hijack");
                } else {
                    novelJson.put("gid", progress.bookId);
                }
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
        Intrinsics.checkNotNullExpressionValue(requestJson, "NovelAdUtils.getPiratedA\u2026ount, mAdRequestQueryStr)");
        // The reply is parsed as PiratedAdData, and success and failure go to wrappers that hold
        // the caller's handlers and the trace token.
        AdHttpClient.request("piratedad", 1302, requestJson, PiratedAdData.class, new PiratedAdSuccess(onSuccess, onError, token), new PiratedAdFailure(onError, token));
    }

    public final void requestNovelAdList(Function1<? super AdResponse, Unit> onSuccess, Function0<Unit> onError) {
        String requestJson = NovelAdUtils.buildAdRequestJson(gid);
        BuyRequest req = new NovelAdListRequest(requestJson);
        // NovelAdListCallback finishes this trace on either outcome it receives.
        AdRequestToken handler = Logger.getPluginHelperInstance().startTrace("932");
        NovelAdListCallback callback = new NovelAdListCallback(onError, handler, onSuccess);
        req.callback = callback;

        boolean started = req.start();
        // When start returns false, the caller's onError is invoked here directly.
        if (!started) {
            onError.invoke();
        }
    }

    public final void requestTtsAd(final Function1<? super AdInfo, Unit> onSuccess, final Function0<Unit> onError) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        // Built once as a fallback, so the request still goes out without extra_info if the JSON
        // rewrite below throws.
        String requestJson = NovelAdUtils.buildAdRequestJson("" + String.valueOf(NovelUtils.getAdPlaceId()));

        try {
            // Rebuilt and extended so that extra_info.page_type marks the TTS reward placement,
            // giving the form {..., "extra_info":{"page_type":"na_tts_reward"}}.
            String baseJson = NovelAdUtils.buildAdRequestJson("" + String.valueOf(NovelUtils.getAdPlaceId()));
            JSONObject data = new JSONObject(baseJson);
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("page_type", "na_tts_reward");
            data.put("extra_info", extraInfo);
            requestJson = data.toString();
        }
        catch (Exception exception) {
            NovelLog.error(exception.toString());
        }

        BuyRequest req = new RewardAdRequest(requestJson);
        AdRequestToken token = Logger.getPluginHelperInstance().startTrace("932");
        // TtsRewardAdCallback passes a non-null ad to onSuccess and closes the trace.
        TtsRewardAdCallback callback = new TtsRewardAdCallback(onError, token, onSuccess);
        req.callback = callback;
        if (!req.start()) {
            onError.invoke();
        }
    }

    public final void requestTtsMultiRolesAd(Function1<? super AdInfo, Unit> onSuccess, Function0<Unit> onError) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        String requestJson = NovelAdUtils.buildAdRequestJson("" + String.valueOf(NovelUtils.getAdPlaceId()));

        try {
            String baseJson = NovelAdUtils.buildAdRequestJson("" + String.valueOf(NovelUtils.getAdPlaceId()));
            JSONObject data = new JSONObject(baseJson);
            JSONObject extraInfo = new JSONObject();
            // Same as requestTtsAd except for this page_type value and the callback class.
            extraInfo.put("page_type", "na_tts_multiroles_reward");
            data.put("extra_info", extraInfo);
            requestJson = data.toString();
        } catch (Exception exception) {
            NovelLog.error(exception.toString());
        }

        BuyRequest request = new RewardAdRequest(requestJson);
        AdRequestToken handler = Logger.getPluginHelperInstance().startTrace("932");
        TtsMultiRolesRewardAdCallback callback = new TtsMultiRolesRewardAdCallback(onError, handler, onSuccess);
        request.callback = callback;
        if (!request.start()) {
            onError.invoke();
        }
    }

    public final void requestRewardAd(Function1<? super AdInfo, Unit> onSuccess, Function0<Unit> onError) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        // Unlike the TTS and chapter-end requests, no extra_info is added; the base JSON is sent
        // as is.
        BuyRequest request = new RewardAdRequest(NovelAdUtils.buildAdRequestJson("" + String.valueOf(NovelUtils.getAdPlaceId())));
        AdRequestToken handler = Logger.getPluginHelperInstance().startTrace("932");
        RewardAdCallback callback = new RewardAdCallback(onError, handler, onSuccess);
        request.callback = callback;
        if (!request.start()) {
            onError.invoke();
        }
    }

    public final void requestChapterEndAd(Function1<? super AdInfo, Unit> onSuccess, Function0<Unit> onError) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        String requestJson = NovelAdUtils.buildAdRequestJson("" + String.valueOf(NovelUtils.getAdPlaceId()));

        try {
            String baseJson = NovelAdUtils.buildAdRequestJson("" + String.valueOf(NovelUtils.getAdPlaceId()));
            JSONObject json = new JSONObject(baseJson);
            JSONObject extraInfo = new JSONObject();

            // Same shape as requestTtsAd; this page_type marks the chapter-end reward.
            extraInfo.put("page_type", "na_chapter_end_reward");
            json.put("extra_info", extraInfo);
            requestJson = json.toString();
        } catch (Exception exception) {
            NovelLog.error(exception.toString());
        }

        BuyRequest req = new RewardAdRequest(requestJson);
        AdRequestToken handler = Logger.getPluginHelperInstance().startTrace("932");
        ChapterEndAdCallback callback = new ChapterEndAdCallback(onError, handler, onSuccess);
        req.callback = callback;
        if (!req.start()) {
            onError.invoke();
        }
    }
}
