/*
 * Turns reader events, each a VoiceEvent with string parameters, into statistics reports. report()
 * sends a fixed stat for the open-reader event and passes every other event to dispatchMenuEvent
 * for menu, toolbar, bookmark and TTS events; it then runs a second chain for the reading session
 * and performance events. Starting to read builds readingJson and a token in statSession, chapter
 * switches and reading-time logs send readingJson through reportUbc with that token, and the
 * reading-time log releases it. The start-reading event must come first, since the other two
 * events skip their reports while statSession is null.
 */
package com.baidu.searchbox.story;

import android.content.Context;
import android.text.TextUtils;

import app.reader.chapter.ReadProgress;
import app.reader.core.chapter.voice.VoiceEvent;
import app.toast.ToastBuilder;

import com.example.novelaarmerge.R;

import app.util.text.StringUtils;
import app.config2.AdStatistics;
import novel.util.NovelUtils;
import app.core.novel.reader.ReadTimeTracker;
import app.core.VipInfoHolder;
import app.core.VipStatus;
import app.core.novel.reader.session.ReaderSession;
import app.core.novel.reader.session.ReaderStateHolder;
import reader.core.novel.story.readflow.ReadFlowManager;
import app.core.novel.config.FeatureFlags;
import reader.sdk.core.discovery.novel.tab.BookShelfEvent;
import pay.widget.purchase.AdEventBus;
import app.novel.NovelLog;
import app.core.novel.business.common.PerformanceReporter;
import app.novel.pay.preview.PayStatsReporter;
import sdk.novel.host.runtime.EventStats;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.novel.reader.sdk.trace.AdRequestToken;
import sdk.novel.host.stats.StatsClient;
import lib.box.novel.env.base.NovelEnv;
import app.core.novel.service.stats.StatsServiceImpl;
import novel.reader.listener.StatCallback;
import novel.shelf.NovelBookShelfManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：统计上报实现类
 * PackageName：com.baidu.searchbox.story
 */
public class NovelStatisticListenerImpl implements StatCallback {
    /**
     * Context used for the bookshelf manager and for the localized countdown labels compared in
     * dispatchMenuEvent.
     */
    public Context context;

    public NovelStatisticListenerImpl(Context context) {
        this.context = context;
    }

    /**
     * Token for the reading session; non-null only from a start-reading event until the next
     * reading-time log, and reportUbc needs it to be non-null.
     */
    public AdRequestToken statSession = null;
    /**
     * Reading report built on start-reading and sent again on each chapter switch and on the
     * reading-time log.
     */
    public String readingJson;

    @Override
    public void report(VoiceEvent eventid, String... paras) {
        // Only the open-reader event skips dispatchMenuEvent; the start-reading event and all
        // later events in this method also go through it first.
        if (eventid.equals(VoiceEvent.GMV_EVENT_OPEN_FBREADER)) {
            JSONObject obj = new JSONObject();
            try {
                AdStatistics.checkLoginState();
                obj.put("islogin", false);
                // The stats service may be absent, in which case the event is built but not sent.
                StatsServiceImpl statistic = (StatsServiceImpl) AdSdkManager.getInstance()
                        .statsService;
                if (statistic != null) {
                    statistic.sendEvent("0020100289h", obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.dispatchMenuEvent(eventid, paras);
        }

        if (eventid.equals(VoiceEvent.UBC_EVENT_START_READING)) {
            ReaderSession session = ReaderStateHolder.session;
            ReadProgress obj = session.progress;
            boolean needHijack = false;
            ReadFlowManager readFlowManager = ReadFlowManager.getInstance();
            long bid = readFlowManager.gid; // 书籍的gid
            // Falls back to the book id in the reading progress when the flow has no gid; for
            // example, gid 0 and bookId "123" give bid 123, needHijack true and a token created
            // with "1052" rather than "14".
            if (bid <= 0 && obj != null) {
                bid = NovelUtils.parseLong(obj.bookId);
                needHijack = true;
            }

            // 初始化ubc统计
            this.statSession = EventStats.getStatsClient().createToken((needHijack ? "1052" : "14"), 4);
            // 上报阅读时长事件
            JSONObject ubc = new JSONObject();
            JSONObject ext = new JSONObject();
            session.commit();
            try {
                String page = PayStatsReporter.getFrom();
                // Hijack sessions report the encoded reader page and an empty cpid; other sessions
                // report the page and the VIP flag, with vip_type added only when the flag is 1.
                if (needHijack) {
                    if (obj != null && obj.pirateReadExp) {
                        ubc.put("from", "novel_hijack");
                        ubc.put("value", AdStatistics.buildSource(obj.rawJson, "novel_hijack"));
                    } else {
                        ubc.put("from", "novel_encode");
                        ubc.put("value", PayStatsReporter.pageFrom);
                    }
                    ubc.put("type", "time");
                    ubc.put("page", "encodereader");
                    ext.put("cpid", "");
                } else {
                    ubc.put("page", page);
                    VipStatus vipInfo = VipInfoHolder.status;
                    int vipFlag = vipInfo.isVip;
                    ubc.put("is_vip", String.valueOf(vipFlag));
                    if (vipFlag == 1) {
                        ubc.put("vip_type", String.valueOf(vipInfo.vipType));
                    }
                }

                if (needHijack) {
                    ubc.put("value", page);
                } else {
                    ubc.put("page", page);
                }
                ext.put("membership", VipInfoHolder.status.membership);
                ubc.put("ext", ext);
                // With org.json, putting null removes the key, so readtime_uid is left out of the
                // report.
                ubc.put("readtime_uid", null);
                ubc.put("readtime_bookid", bid);
                // paras[0] is the read type: "4" gives readtype "txt" and "2" gives ""; a
                // non-number such as "abc" throws, the inner catch skips readtype, and "abc" is
                // still stored under unknowable.
                if (paras.length > 0) {
                    if (!TextUtils.isEmpty(paras[0])) {
                        try {
                            int type = Integer.parseInt(paras[0]);
                            if (type == 4) {
                                ubc.put("readtype", "txt");
                            } else {
                                ubc.put("readtype", "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ubc.put("unknowable", paras[0]);

                    JSONObject slogObj;
                    // A non-empty paras[1] is parsed as JSON and attached as slog only when a
                    // trace log exists; an empty or absent paras[1] always attaches a slog object,
                    // empty when there is no trace log. Invalid JSON reaches the outer catch,
                    // which skips the remaining fields.
                    if (paras.length > 1) {
                        if (!TextUtils.isEmpty(paras[1])) {
                            slogObj = new JSONObject(paras[1]);
                            String traceLog = NovelUtils.getTraceLog();
                            if (!TextUtils.isEmpty(traceLog)) {
                                slogObj.put("trace_log", traceLog);
                                ubc.put("slog", slogObj);
                            }
                        } else {
                            slogObj = new JSONObject();
                            String traceLog = NovelUtils.getTraceLog();
                            if (!TextUtils.isEmpty(traceLog)) {
                                slogObj.put("trace_log", traceLog);
                            }
                            ubc.put("slog", slogObj);
                        }
                    } else {
                        slogObj = new JSONObject();
                        String traceLog = NovelUtils.getTraceLog();
                        if (!TextUtils.isEmpty(traceLog)) {
                            slogObj.put("trace_log", traceLog);
                        }
                        ubc.put("slog", slogObj);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when building failed part way, so the report keeps whatever fields were
            // added before the exception.
            readingJson = ubc.toString();
            // Pending tracked time is flushed before tracking restarts for this session.
            if (ReadTimeTracker.enabled) {
                ReadTimeTracker.flushPending();
                ReadTimeTracker.startTracking();
            }
        } else if (eventid.equals(VoiceEvent.EVENT_SWITCH_CHAPTER)) {
            // A switch without a started session sends nothing and also skips the stats flush
            // below.
            if (statSession == null) {
                return;
            }
            if (statSession.flow != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("union_pakagename", FeatureFlags.packageName);
                params.put("union_appsid", FeatureFlags.appSid);
                params.put("union_sdkver", NovelEnv.sdkVersion);
                // Union package, app id and SDK version are attached to the flow before event "22"
                // is added.
                statSession.flow.setValue(params);
                statSession.flow.addEvent("22");
            }
            reportUbc(readingJson);
            StatsServiceImpl statistic = (StatsServiceImpl) AdSdkManager.getInstance().statsService;
            if (statistic != null) {
                statistic.flush();
            }
        } else if (eventid.equals(VoiceEvent.EVENT_LOG_READING_TIME)) {
            // After release the token is cleared, so chapter switches stop reporting until reading
            // starts again.
            if (statSession != null) {
                reportUbc(readingJson);
                this.statSession.release();
                this.statSession = null;
            }
            // Pending time is committed before tracking stops; on start it is flushed instead.
            if (ReadTimeTracker.enabled) {
                ReadTimeTracker.commitPending();
                // 停止追踪阅读时长
                ReadTimeTracker.stopTracking();
            }
        } else if (eventid.equals(VoiceEvent.EVENT_READER_PERFORMANCE_START_READER)) {
            try {
                // 上报阅读器关键步骤耗时埋点数据
                if (paras.length >= 5) {
                    long bookId = -1;
                    if (!TextUtils.isEmpty(paras[0])) {
                        bookId = NovelUtils.parseLong(paras[0]);
                    }
                    PerformanceReporter.reportReaderStart(bookId, paras[1], paras[2], paras[3], paras[4]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (eventid.equals(VoiceEvent.EVENT_READER_PERFORMANCE_LOAD_CHAPTER)) {
            // Needs at least three parameters; an empty first one is reported as book id -1.
            if (paras.length >= 3) {
                long bookId = -1;
                if (!TextUtils.isEmpty(paras[0])) {
                    bookId = NovelUtils.parseLong(paras[0]);
                }
                PerformanceReporter.reportPerformance("load_chapter",
                        StringUtils.formatLong(bookId, ""), paras[1], paras[2], null, null);
            }
        } else if (eventid.equals(VoiceEvent.EVENT_READER_PERFORMANCE_READER_STATUS)) {
            // Needs at least four parameters: source, type, book gid and chapter id, with the ids
            // placed in the ext object.
            if (paras.length >= 4) {
                String from = paras[0];
                String type = paras[1];
                String gid = paras[2]; //  gid 书籍id
                String cid = paras[3]; //  cid 章节id
                JSONObject ubcJson = new JSONObject();
                try {
                    ubcJson.put("from", "novel");
                    ubcJson.put("source", from);
                    ubcJson.put("type", type);

                    JSONObject value = new JSONObject();
                    value.put("gid", gid);
                    value.put("cid", cid);
                    ubcJson.put("ext", value);
                } catch (JSONException exp) {
                    exp.printStackTrace();
                }

                // The JSON is encoded by the stats client and sent as event "580" only when it has
                // an event sender; the log line is written either way.
                StatsClient logger = EventStats.getStatsClient();
                String ubc = logger.encode(ubcJson.toString());
                if (logger.getEventSender() != null) {
                    logger.getEventSender().onEvent("580", ubc);
                }
                NovelLog.log("NovelPerformanceUbc", "reader status: " + ubcJson.toString());
            }
        }
    }

    /**
     * description: 发送常规ubc
     *
     * @param ubcstr
     */
    public final void reportUbc(String ubcstr) {
        // Callers must have checked statSession for null; this method only checks its flow, and
        // the JSON is wrapped by the token before being set with its duration.
        if (statSession.flow != null) {
            String ubcstru = statSession.buildUbc(ubcstr);
            statSession.flow.setValueWithDuration(ubcstru);
        }
    }

    // 处理阅读器书签事件
    public final void handleBookmarkEvent(String[] paras) {
        // Only "0" counts as adding a bookmark; any other value, an empty array or null shows the
        // deletion toast.
        if (paras != null && paras.length >= 1 && TextUtils.equals(paras[0], "0")) {
            // 书签事件：书签类型：0(添加),1(删除)
            ReadProgress progress = ReaderStateHolder.session.progress;
            // A book already on the shelf only gets a toast; otherwise the current progress is
            // added to the shelf and a BookShelfEvent is posted so shelf views can refresh.
            if (NovelBookShelfManager.getInstance(context).isReadable(NovelUtils.parseLong(progress.bookId))) {
                // The toast uses the SDK context from AdSdkManager, which hides the context field
                // for the rest of this block.
                Context context = AdSdkManager.getContext();
                ToastBuilder.makeText(context, "已成功添加书签").
                        showLegacyBottom();
            } else {
                NovelBookShelfManager.getInstance(context).addBook(progress);
                Context context = AdSdkManager.getContext();
                ToastBuilder.makeText(context, "已成功添加书签，并加入书架").
                        showLegacyBottom();
                AdEventBus.post(new BookShelfEvent());
            }
        } else {
            Context context = AdSdkManager.getContext();
            ToastBuilder.makeText(context, "已成功删除书签").
                    showLegacyBottom();
        }
    }

    // 处理阅读器菜单事件
    public final void dispatchMenuEvent(VoiceEvent eventId, String... paras) {
        if (eventId == null || paras == null || paras.length < 0) {
            return;
        }
        if (eventId.equals(VoiceEvent.EVENT_CLICK_MENU_ITEM)) {
            if (paras.length > 0) {
                if (!TextUtils.isEmpty(paras[0])) {
                    String source = null;
                    // Menu item "9" maps to autostart, "11" and "12" to autospeed and "13" to
                    // autospeedvolume; any other item returns without sending.
                    switch (paras[0]) {
                        case "9":
                            source = "autostart";
                            break;
                        case "11":
                            source = "autospeed";
                            break;
                        case "12":
                            source = "autospeed";
                            break;
                        case "13":
                            source = "autospeedvolume";
                            break;
                        default:
                            break;
                    }
                    if (source == null) {
                        return;
                    }
                    JSONObject ubc = new JSONObject();
                    try {
                        ubc.put("from", "novel");
                        ubc.put("value", PayStatsReporter.pageFrom);
                        ubc.put("page", "reader");
                        ubc.put("source", source);
                        ubc.put("type", "click");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 发送执行ubc统计
                    StatsClient logger = EventStats.getStatsClient();
                    // Sent as event "420" only when the stats client has an event sender.
                    String ubcStr = logger.encode(ubc.toString());
                    if (logger.getEventSender() != null) {
                        logger.getEventSender().onEvent("420", ubcStr);
                    }
                }
            }
        } else if (eventId.equals(VoiceEvent.EVENT_READER_INTERVAL_PAGE)) {
            // An empty paras array sends nothing.
            if (paras.length > 0 && !TextUtils.isEmpty(paras[0])) {
                String type = paras[0];
                JSONObject ubc = new JSONObject();
                try {
                    ubc.put("from", "novel");
                    ubc.put("page", "reader");
                    ubc.put("source", "7free_error");
                    ubc.put("type", type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 发送执行ubc统计
                StatsClient logger = EventStats.getStatsClient();
                String ubcStr = logger.encode(ubc.toString());
                if (logger.getEventSender() != null) {
                    logger.getEventSender().onEvent("420", ubcStr);
                }
            }
        } else if (eventId.equals(VoiceEvent.EVENT_CLICK_BOOKMARK)) {
            handleBookmarkEvent(paras);
        } else if (eventId.equals(VoiceEvent.EVENT_SETTINGS_PAGE)) {
            // 设置页事件不做统计
        } else if (eventId.equals(VoiceEvent.EVENT_TTS_MENU_SHOW)) {
            PayStatsReporter.reportEvent420("reader_setting", "tts", "show");
        } else if (eventId.equals(VoiceEvent.EVENT_TTS_TIMER_OPTION)) {
            if (paras.length > 0 && paras[0] != null) {
                String countdownType = "";
                // The label is compared with the localized 15, 30, 60 and 120 minute strings; an
                // unmatched label returns without reporting.
                if (TextUtils.equals(paras[0], context.getString(R.string.novel_count_down_time15))) {
                    countdownType = "tts_countdown_15";
                } else if (TextUtils.equals(paras[0], context.getString(R.string.novel_count_down_time30))) {
                    countdownType = "tts_countdown_30";
                } else if (TextUtils.equals(paras[0], context.getString(R.string.novel_count_down_time60))) {
                    countdownType = "tts_countdown_60";
                } else if (TextUtils.equals(paras[0], context.getString(R.string.novel_count_down_time120))) {
                    countdownType = "tts_countdown_120";
                } else {
                    return;
                }
                PayStatsReporter.reportEvent420("reader_setting", countdownType, "click");
            }
        } else if (eventId.equals(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK)) {
            // Toolbar reports need exactly two non-null parameters; any other count is ignored.
            if (paras.length == 2 && paras[0] != null && paras[1] != null) {
                AdStatistics.reportToolbarMenu(paras[0], paras[1]);
            }
        } else if (eventId.equals(VoiceEvent.UBC_EVENT_TOOLBAR_SHOW)) {
            if (paras.length == 2 && paras[0] != null && paras[1] != null) {
                AdStatistics.reportToolbarShow(paras[0], paras[1]);
            }
        }
    }
}
