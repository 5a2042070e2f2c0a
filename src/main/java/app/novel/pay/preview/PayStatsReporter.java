/*
 * Holds the static source values and extra parameters shared by the pay screens, and sends their
 * statistics events. Each report method builds a JSONObject of from, type, page, source and
 * usually value. It encodes the JSON text through the host StatsClient and sends it under a fixed
 * event id only when an event sender exists; otherwise the event is dropped. Most chapter-buy
 * reports take from out of fromValue, while the charge, multi-purchase and VIP discount reports
 * always send "novel". The fields are plain statics, so values set by one screen are used by every
 * later report.
 */
package app.novel.pay.preview;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.novel.host.runtime.EventStats;
import sdk.novel.host.stats.StatsClient;

public abstract class PayStatsReporter {

    /**
     * Read directly by the report methods, so a value assigned straight to this field bypasses the
     * empty-to-"novel" rule of setFrom and getFrom.
     */
    public static String fromValue = "novel";
    public static String pageValue = "";
    /**
     * Set through setPageFrom and read by ChapterPayCallback for its add_novel event; it starts
     * empty, not "novel".
     */
    public static String pageFrom = "";
    /**
     * Created lazily by putExtra and stays null until the first key is added.
     */
    public static Map<String, String> extraParams;

    public static String getFrom() {
        // Falls back to "novel" for an empty or null value, such as after fromValue was set to ""
        // directly.
        if (TextUtils.isEmpty(fromValue)) {
            return "novel";
        } else {
            return fromValue;
        }
    }

    public static String getExtra(String key) {
        // Returns null for an empty key, before any putExtra, for a key never stored, or for a key
        // stored with a null value.
        if (!TextUtils.isEmpty(key) && extraParams != null) {
            return extraParams.get(key);
        }

        return null;
    }

    public static void setFrom(String from) {
        // An empty or null source is stored as "novel", so fromValue is not empty right after this
        // call.
        fromValue = TextUtils.isEmpty(from)? "novel" : from;
    }

    public static void setPageFrom(String from) {
        pageFrom = TextUtils.isEmpty(from) ? "novel" : from;
    }

    public static void putExtra(String key, String value) {
        // Empty keys are ignored; a null value is stored, and a repeated key overwrites the
        // earlier value.
        if (TextUtils.isEmpty(key)) return;
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        extraParams.put(key, value);
    }

    /**
     * 自动购买情况上报
     * @param type
     */
    public static void reportAutoPay(String type) {
        // Sends event 1022 with value fixed to "autopay"; only type comes from the caller.
        String page = "chapterbuy";
        String source = "paynovel";
        String value = "autopay";
        JSONObject details = new JSONObject();
        try {
            details.put("from", fromValue);
            details.put("type", type);
            details.put("page", page);
            details.put("source", source);
            details.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsClient statsClient = EventStats.getStatsClient();
        // The whole JSON text is encoded before sending; the encoded form is defined by the
        // StatsClient.
        String encodeInfo = statsClient.encode(details.toString());
        // Without an event sender the encoded payload is discarded and nothing is sent.
        if(statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("1022", encodeInfo);
        }
    }

    /**
     * 支付阅读流程上传
     */
    public static void reportPayment(String type, String value) {
        // Same payload shape as reportAutoPay, but the value comes from the caller and it goes to
        // event 948.
        String page = "chapterbuy";
        String source = "paynovel";
        JSONObject details = new JSONObject();
        try {
            details.put("from", fromValue);
            details.put("type", type);
            details.put("page", page);
            details.put("source", source);
            details.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsClient statsClient = EventStats.getStatsClient();
        String encodeInfo = statsClient.encode(details.toString());
        if(statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("948", encodeInfo);
        }
    }

    /**
     * Sends event 420 with the caller's page and source and no value key.
     */
    public static void reportEvent420(String page, String source, String type) {
        JSONObject details = new JSONObject();
        try {
            details.put("from", fromValue);
            details.put("page", page);
            details.put("source", source);
            details.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsClient statsClient = EventStats.getStatsClient();
        String encodeInfo = statsClient.encode(details.toString());
        if(statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("420", encodeInfo);
        }
    }

    public static void reportValueEvent420(String page, String source, String type) {
        JSONObject details = new JSONObject();
        try {
            // Unlike reportEvent420, the current source goes under value while from is always
            // "novel".
            details.put("value", fromValue);
            details.put("from", "novel");
            details.put("page", page);
            details.put("source", source);
            details.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsClient statsClient = EventStats.getStatsClient();
        String encodeInfo = statsClient.encode(details.toString());
        if(statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("420", encodeInfo);
        }
    }

    public static void reportYhPage(String type) {
        // Event 1146 with value fixed to "yhpage".
        String page = "chapterbuy";
        String source = "paynovel";
        String value = "yhpage";
        JSONObject details = new JSONObject();
        try {
            details.put("from", fromValue);
            details.put("type", type);
            details.put("page", page);
            details.put("source", source);
            details.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsClient statsClient = EventStats.getStatsClient();
        String encodeInfo = statsClient.encode(details.toString());
        if(statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("1146", encodeInfo);
        }
    }

    public static void reportPayValue(String type, String value) {
        // Same payload as reportPayment, but sent to event 1022 instead of 948.
        String page = "chapterbuy";
        String source = "paynovel";
        JSONObject details = new JSONObject();
        try {
            details.put("from", fromValue);
            details.put("type", type);
            details.put("page", page);
            details.put("source", source);
            details.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsClient statsClient = EventStats.getStatsClient();
        String encodeInfo = statsClient.encode(details.toString());
        if(statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("1022", encodeInfo);
        }
    }

    public static void reportCxNovel(String type) {
        // Event 1022 with value fixed to "cxnovel".
        String page = "chapterbuy";
        String source = "paynovel";
        String value = "cxnovel";
        JSONObject details = new JSONObject();
        try {
            details.put("from", fromValue);
            details.put("type", type);
            details.put("page", page);
            details.put("source", source);
            details.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsClient statsClient = EventStats.getStatsClient();
        String encodeInfo = statsClient.encode(details.toString());
        if(statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("1022", encodeInfo);
        }
    }

    public static void reportSecondPage(String type, String value) {
        // The only report here whose page is "secondpage"; otherwise it matches reportPayValue.
        String page = "secondpage";
        String source = "paynovel";
        JSONObject details = new JSONObject();
        try {
            details.put("from", fromValue);
            details.put("type", type);
            details.put("page", page);
            details.put("source", source);
            details.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsClient statsClient = EventStats.getStatsClient();
        String encodeInfo = statsClient.encode(details.toString());
        if(statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("1022", encodeInfo);
        }
    }

    public static void reportPayChapters(String type) {
        // Event 1022 with value fixed to "paychapters".
        String page = "chapterbuy";
        String source = "paynovel";
        String value = "paychapters";
        JSONObject details = new JSONObject();
        try {
            details.put("from", fromValue);
            details.put("type", type);
            details.put("page", page);
            details.put("source", source);
            details.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsClient statsClient = EventStats.getStatsClient();
        String encodeInfo = statsClient.encode(details.toString());
        if(statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("1022", encodeInfo);
        }
    }

    /**
     * 半屏充值数据上报<br>
     */
    public static void reportChargeHalf(String type, String page, String value) {
        // Page comes from the caller and from is always "novel", so setFrom has no effect on this
        // event.
        String source = "charge_half";
        JSONObject details = new JSONObject();
        try {
            details.put("from", "novel");
            details.put("type", type);
            details.put("page", page);
            details.put("source", source);
            details.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsClient statsClient = EventStats.getStatsClient();
        String encodeInfo = statsClient.encode(details.toString());
        if(statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("1022", encodeInfo);
        }
    }

    /**
     * 多版本购买数据上报
     * @param type
     * @param value
     */
    public static void reportMultiPurchase(String type, String value) {
        // Fixed page "chapter_purchase" and source "multi_purchase"; unlike the IfSet variant it
        // still sends when value is empty, and a null value leaves that key out.
        String page = "chapter_purchase";
        String source = "multi_purchase";
        JSONObject details = new JSONObject();
        try {
            details.put("from", "novel");
            details.put("type", type);
            details.put("page", page);
            details.put("source", source);
            details.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsClient statsClient = EventStats.getStatsClient();
        String encodeInfo = statsClient.encode(details.toString());
        if(statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("1022", encodeInfo);
        }
    }

    /**
     * 多版本购买数据上报，value为空时不上报
     * @param type
     * @param value
     */
    public static void reportMultiPurchaseIfSet(String type, String value) {
        // An empty or null value returns before any JSON is built, so this method sends no event
        // without a value.
        if(TextUtils.isEmpty(value)) return;

        String page = "chapter_purchase";
        String source = "multi_purchase";
        JSONObject details = new JSONObject();
        try {
            details.put("from", "novel");
            details.put("type", type);
            details.put("page", page);
            details.put("source", source);
            details.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsClient statsClient = EventStats.getStatsClient();
        String encodeInfo = statsClient.encode(details.toString());
        if(statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("1022", encodeInfo);
        }
    }

    /**
     * 多版本购买数据上报
     * @param type
     * @param value
     */
    public static void reportMultiPurchaseEvent1146(String type, String value) {
        // Same payload as reportMultiPurchase but sent to event 1146.
        String page = "chapter_purchase";
        String source = "multi_purchase";
        JSONObject details = new JSONObject();
        try {
            details.put("from", "novel");
            details.put("type", type);
            details.put("page", page);
            details.put("source", source);
            details.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsClient statsClient = EventStats.getStatsClient();
        String encodeInfo = statsClient.encode(details.toString());
        if(statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("1146", encodeInfo);
        }
    }

    /**
     * 1022数据上报，会员折扣弹窗<br/>
     *   "vip_discount_popup" 书架会员折扣弹窗<br/>
     *
     * @param type view/click
     * @param value 为空时不上报
     */
    public static void reportVipDiscount(String type, String value) {
        // An empty or null value aborts before any JSON is built; otherwise event 1022 goes out
        // with page "bookshelf".
        if(TextUtils.isEmpty(value)) return;

        String page = "bookshelf";
        String source = "vip_discount_popup";
        JSONObject details = new JSONObject();
        try {
            details.put("from", "novel");
            details.put("type", type);
            details.put("page", page);
            details.put("source", source);
            details.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatsClient statsClient = EventStats.getStatsClient();
        String encodeInfo = statsClient.encode(details.toString());
        if(statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("1022", encodeInfo);
        }
    }

    /** The chapter count picked on the multi-chapter panel (10_chapters ... userdefined_chapters). */
    public static void reportChapterCount(String type, String value) {
        // An empty count sends nothing; a set one goes to event 1022 under chapter_purchase and
        // multi_purchase.
        reportMultiPurchaseIfSet(type, value);
    }
}
