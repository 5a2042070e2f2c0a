/*
 * Parses the content reply into fields and hands out its parts. buy_info and bonus_info stay raw
 * JSON values until parseBuyInfo or parseBonusInfo turns their text into a ChargeRequest or a
 * BonusInfo. A nested catalog becomes a CatalogInfo, and prepareCdn completes the host before an
 * address is built. Two static fields hold the chapter the pay manager last took, shared by every
 * instance.
 */
package sdk.novel.reader.data.model;

import org.json.JSONObject;

/**
 * One chapter as the content server's "content" action answers it: its status (100 is readable),
 * id, title and text, whether the text is on a CDN (then its token, host and expiry), what the
 * reader shows for a paid chapter (buy, bonus, auto-buy setting), its ad slot, and the catalog when
 * it is sent along.
 */
public class ChapterInfo {
    public int statusCode;
    public String chapterId;
    public String title;
    public String content;
    public boolean cdn;
    public String token;
    public String cdnHost;
    public long expire;
    public Object buyInfo;
    public Object bonusInfo;
    public int showAutoBuySetting;
    public int adInfo;
    public String adType;
    public String adExtra;
    public CatalogInfo catalogInfo;

    public static ChapterInfo fromJson(JSONObject json) {
        // Expects a non-null object. Missing keys read as "", 0 or false, so a reply without
        // status_code is never 100.
        ChapterInfo info = new ChapterInfo();
        info.statusCode = json.optInt("status_code");
        info.chapterId = json.optString("chapter_id");
        info.title = json.optString("title");
        info.content = json.optString("content");
        info.cdn = json.optBoolean("is_cdn");
        info.token = json.optString("token");
        info.cdnHost = json.optString("cdn_host");
        info.expire = json.optLong("expire");
        // opt keeps buy_info as whatever JSON value it is, or null when absent.
        // ChapterReadCallback tests it for null and passes String.valueOf of it to parseBuyInfo.
        info.buyInfo = json.opt("buy_info");
        info.bonusInfo = json.opt("bonus_info");
        info.showAutoBuySetting = json.optInt("show_autobuy_setting");
        info.adInfo = json.optInt("ad_info");
        info.adType = json.optString("ad_type");
        info.adExtra = json.optString("ad_extra");
        // optJSONObject gives null for a missing or non-object catalog, and CatalogInfo.fromJson
        // then returns null.
        info.catalogInfo = CatalogInfo.fromJson(json.optJSONObject("catalog"));
        return info;
    }

    public int getStatusCode() { return statusCode; }
    public String getChapterId() { return chapterId; }
    public String getTitle() { return title; }
    public String getContentCache() { return content; }
    public void setContentCache(String content) { this.content = content; }
    public boolean isCdn() { return cdn; }
    public String getToken() { return token; }
    public String getCdnHost() { return cdnHost; }
    public long getExpireSeconds() { return expire; }
    public Object getBuyInfo() { return buyInfo; }
    public Object getBonusInfo() { return bonusInfo; }
    public int getShowAutoBuySetting() { return showAutoBuySetting; }
    public int getAdInfo() { return adInfo; }
    public String getAdType() { return adType; }
    public String getAdExtra() { return adExtra; }
    public CatalogInfo getCatalogInfo() { return catalogInfo; }

    /** The key the CDN address of this chapter is kept under: its token. */
    public String getCacheKey() { return token; }

    /** A CDN chapter's text lies at its host under its token; the host gets a scheme when it has none. */
    public void prepareCdn() {
        if (cdnHost != null && !cdnHost.isEmpty() && !cdnHost.contains("://")) {
            cdnHost = "http://" + cdnHost;
        }
    }

    /** The chapter the pay manager last took (PayManager.updateChapterInfo): its id and title. */
    public static String currentKey;
    /**
     * Static like currentKey, so every instance and caller shares the one pair, and the last
     * setter call wins.
     */
    public static String currentValue;

    /**
     * getKey and getValue give this instance's id and title, the same pair the static setters
     * store.
     */
    public String getKey() { return chapterId; }
    public String getValue() { return title; }
    public static void setCurrentKey(String key) { currentKey = key; }
    public static void setCurrentValue(String value) { currentValue = value; }

    /**
     * A paid chapter's pay information, the "buy_info" of the content server's answer (read by the
     * pay preview, its panel and the download list): price (in beans) of what the buy button buys
     * (the chapter, or the whole book with buyType "all") and of one chapter, the reader's balance,
     * the price line (totalText, totalCount chapters), payMode (1: the balance pays it; else a charge
     * comes first), the recharge and auto-buy tips, the coupon text of the discount view, the bottom
     * banner and buy-more offer (their JSON), the reward video's reward, and the coupon and charge
     * the download list picks.
     */
    public static class ChargeRequest extends reader.core.lib.common.model.charge.ChargeRequest {
        public int price;
        public int chapterPrice;
        public int balance;
        public String totalText = "";
        public int totalCount;
        public String buyType = "";
        public int payMode;
        public String rechargeTip = "";
        public String autoBuyTip = "";
        public String couponText = "";
        public String bannerJson = "";
        public String bonusJson = "";
        public String reward = "0";
        /**
         * parseBuyInfo leaves couponId null and chargeId 0.
         */
        public String couponId;
        public int chargeId;
    }

    /** The new-user bonus shown in place of the pay panel ("bonus_info"); shown while enabled. */
    public static class BonusInfo {
        /**
         * parseBonusInfo sets this only for an enabled value of 1.
         */
        public boolean enabled;
        public String subTitle;
        public String imageUrl;
        public String description;
        public String buttonText;
    }

    /** The buy_info JSON as a ChargeRequest; null when there is none. */
    public static ChargeRequest parseBuyInfo(String text) {
        JSONObject json = parse(text);
        if (json == null) {
            return null;
        }
        ChargeRequest info = new ChargeRequest();
        info.price = json.optInt("price");
        // chapter_price falls back to price. {"price":30} gives 30 for both, total_count 1 and
        // buyType "chapter".
        info.chapterPrice = json.optInt("chapter_price", info.price);
        info.balance = json.optInt("balance");
        info.totalText = json.optString("total_text");
        info.totalCount = json.optInt("total_count", 1);
        info.buyType = json.optString("buy_type", "chapter");
        // A missing pay_mode reads as 0, which is not 1, so it falls into the charge-first case.
        info.payMode = json.optInt("pay_mode");
        info.rechargeTip = json.optString("recharge_tip");
        info.autoBuyTip = json.optString("autobuy_tip");
        info.couponText = json.optString("coupon_text");
        JSONObject banner = json.optJSONObject("banner");
        // Banner and bonus are kept as JSON text; a missing or non-object value gives "".
        info.bannerJson = banner == null ? "" : banner.toString();
        JSONObject bonus = json.optJSONObject("bonus");
        info.bonusJson = bonus == null ? "" : bonus.toString();
        info.reward = json.optString("reward", "0");
        return info;
    }

    /** The bonus_info JSON as a BonusInfo; null when there is none. */
    public static BonusInfo parseBonusInfo(String text) {
        JSONObject json = parse(text);
        if (json == null) {
            return null;
        }
        BonusInfo info = new BonusInfo();
        // Only enabled 1 turns the bonus on; any other value, or none, leaves it off.
        info.enabled = json.optInt("enabled") == 1;
        info.subTitle = json.optString("sub_title");
        info.imageUrl = json.optString("image_url");
        info.description = json.optString("desc");
        info.buttonText = json.optString("button_text");
        return info;
    }

    private static JSONObject parse(String text) {
        // The text "null" counts as absent, because String.valueOf gives it for a null value and
        // JSON's null prints the same way.
        if (text == null || text.isEmpty() || "null".equals(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (org.json.JSONException e) {
            // Malformed text gives null as well, so both parsers return null rather than throw.
            return null;
        }
    }
}
