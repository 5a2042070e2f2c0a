/*
 * Turns the price answer for a typed chapter count into a flat model. Every field is read with an
 * opt getter, so a missing key gives 0 or an empty string, not an exception.
 */
package app.core.lib.pay.model;

import org.json.JSONObject;

import reader.core.lib.common.model.PurchaseOrder;

/**
 * The price of a typed number of chapters (action "batchbuyinfo"): the count (at most what can be
 * bought), its price in beans and price text, mode 1 when the balance pays it (else the charge order
 * it needs), and the text of the custom-count choice.
 */
public class ChapterPreview {
    public int count;
    public int price;
    public String priceText;
    public int mode;
    public String selfInputText;
    public PurchaseOrder order;

    public static ChapterPreview fromJson(JSONObject json) {
        ChapterPreview preview = new ChapterPreview();
        preview.count = json.optInt("count");
        preview.price = json.optInt("price");
        preview.priceText = json.optString("price_text");
        // Only 1 means the balance covers the price; a missing key reads as 0, which does not.
        preview.mode = json.optInt("mode");
        preview.selfInputText = json.optString("self_input_text");
        // optJSONObject yields null when "order" is absent or not an object, and that null is
        // handed on to PurchaseOrder.fromJson.
        preview.order = PurchaseOrder.fromJson(json.optJSONObject("order"));
        return preview;
    }
}
