/*
 * Reads and writes one catalog chapter under fixed snake_case keys. toJson uses the same keys as
 * fromJson, so an item written to the catalog file reads back with its fields.
 */
package sdk.novel.reader.data.model;

import org.json.JSONObject;

/**
 * One chapter of a book's catalog as the content server's "catalog" action gives it (and as the
 * catalog file keeps it): its id, title, address, whether it is paid (free_type 2) and its offsets
 * in an offline package.
 */
public class CatalogItem {
    public String cid;
    public String title;
    public String url;
    /** 2 marks a paid chapter; other values a free one. */
    public int freeType;
    public int startOffset;
    public int endOffset;
    public String payState;
    public String payInfo;
    public String groupInfo;
    public String offlineLink;
    public String extraInfo;

    /**
     * Expects a non-null object; CatalogInfo.fromJson skips null entries before calling it.
     * Missing keys give "" for strings and 0 for numbers, so a missing free_type reads as a free
     * chapter.
     */
    public static CatalogItem fromJson(JSONObject json) {
        CatalogItem item = new CatalogItem();
        item.cid = json.optString("cid");
        item.title = json.optString("title");
        item.url = json.optString("url");
        item.freeType = json.optInt("free_type");
        // Both offsets read as 0 when absent, so a missing range looks like one that starts and
        // ends at 0.
        item.startOffset = json.optInt("start_offset");
        item.endOffset = json.optInt("end_offset");
        item.payState = json.optString("pay_state");
        item.payInfo = json.optString("pay_info");
        item.groupInfo = json.optString("group_info");
        item.offlineLink = json.optString("offline_link");
        item.extraInfo = json.optString("extra_info");
        return item;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("cid", cid).put("title", title).put("url", url).put("free_type", freeType)
                    .put("start_offset", startOffset).put("end_offset", endOffset).put("pay_state", payState)
                    .put("pay_info", payInfo).put("group_info", groupInfo).put("offline_link", offlineLink)
                    .put("extra_info", extraInfo);
        } catch (org.json.JSONException e) {
            // The JSONException is only printed; the object holds the keys put before it.
            e.printStackTrace();
        }
        return json;
    }

    public String getCid() { return cid; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public int getFreeType() { return freeType; }
    public int getStartOffset() { return startOffset; }
    public int getEndOffset() { return endOffset; }
    public String getPayState() { return payState; }
    public String getPayInfo() { return payInfo; }
    public String getGroupInfo() { return groupInfo; }
    public String getOfflineLink() { return offlineLink; }
    public String getExtraInfo() { return extraInfo; }
}
