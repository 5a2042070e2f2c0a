/*
 * Gson model of one ad, with its JSON keys mapped by SerializedName, that turns itself into the
 * reader SDK's AdItem. toAdItem copies the fields across, keeps only the first picture, and caches
 * the result in adItem so every caller gets the same object. Because adItem is transient, Java
 * serialization and Gson both skip it.
 */
package app.novel.reader.ad.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.info.AppInfo;
import novel.sdk.core.reader.model.AdItem;

/**
 * One ad of an ad answer: its id, kind ("image", "largeVideo", "largeVideoDownload"), title,
 * pictures, video, landing page (ad_url), detail page, the app it offers and the links that count
 * its shows and clicks.
 */
public class DetailItem implements Serializable {
    public String id;
    public String type;
    public String title;
    /** The title shown when title is empty. */
    public String fallbackTitle;
    /** The block the item came from, as its toast names it. */
    public String tag;
    @SerializedName("image_urls")
    public List<String> imageUrls;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("ad_url")
    public String adUrl;
    @SerializedName("detail_url")
    public String detailUrl;
    @SerializedName("app_info")
    public AppInfo appInfo;
    @SerializedName("show_urls")
    public List<String> showUrls;
    @SerializedName("click_urls")
    public List<String> clickUrls;

    /** The ad as the reader's ad views take it, made once (its player knows it again). */
    public transient AdItem adItem;

    /**
     * Returns the cached AdItem when there is one, so fields changed on this item after the first
     * call never reach it.
     */
    public AdItem toAdItem() {
        if (adItem != null) {
            return adItem;
        }
        AdItem item = new AdItem();
        // Cached before the copying starts, so the instance is fixed from the first call on.
        adItem = item;
        item.id = id;
        item.type = type;
        item.title = title;
        // Only the first picture is used: ["a", "b"] gives "a", and a null or empty list gives
        // null.
        item.imageUrl = imageUrls == null || imageUrls.isEmpty() ? null : imageUrls.get(0);
        item.videoUrl = videoUrl;
        item.adUrl = adUrl;
        item.detailUrl = detailUrl;
        item.showUrls = showUrls;
        item.clickUrls = clickUrls;
        item.detailModel = appInfo;
        // Without appInfo, appName and signText keep the values AdItem starts with.
        if (appInfo != null) {
            item.appName = appInfo.appName;
            item.signText = appInfo.developerName;
        }
        return item;
    }
}
