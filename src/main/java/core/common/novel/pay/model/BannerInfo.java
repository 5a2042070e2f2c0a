/*
 * The constructor parses the banner's JSON text and always sets every field, using empty strings
 * for anything missing.
 */
package core.common.novel.pay.model;

import org.json.JSONObject;

/** The pay preview's bottom banner ("banner" of buy_info): type, title, link and day / night icons. */
public class BannerInfo {
    public String type;
    public String title;
    public String linkUrl;
    public String dayImageUrl;
    public String nightImageUrl;

    public BannerInfo(String text) {
        JSONObject json;
        // Unparsable or null text gives an empty object, so each optString below returns "" and
        // the constructor never throws.
        try {
            json = new JSONObject(text);
        } catch (Exception e) {
            json = new JSONObject();
        }
        type = json.optString("type");
        title = json.optString("title");
        linkUrl = json.optString("link_url");
        dayImageUrl = json.optString("day_image_url");
        nightImageUrl = json.optString("night_image_url");
    }
}
