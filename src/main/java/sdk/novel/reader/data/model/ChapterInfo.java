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
        ChapterInfo info = new ChapterInfo();
        info.statusCode = json.optInt("status_code");
        info.chapterId = json.optString("chapter_id");
        info.title = json.optString("title");
        info.content = json.optString("content");
        info.cdn = json.optBoolean("is_cdn");
        info.token = json.optString("token");
        info.cdnHost = json.optString("cdn_host");
        info.expire = json.optLong("expire");
        info.buyInfo = json.opt("buy_info");
        info.bonusInfo = json.opt("bonus_info");
        info.showAutoBuySetting = json.optInt("show_autobuy_setting");
        info.adInfo = json.optInt("ad_info");
        info.adType = json.optString("ad_type");
        info.adExtra = json.optString("ad_extra");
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
}
