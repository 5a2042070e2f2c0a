/*
 * Parses the "buy more" answer into the balance, the most chapters buyable and a list of priced
 * options. fromJson builds a fresh instance and appends one Option per element of "items", keeping
 * their order. Missing keys read as 0 or an empty string through the opt getters.
 */
package app.core.lib.pay.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import reader.core.lib.common.model.PurchaseOrder;

/**
 * The "buy more" choices from a chapter on (action "singlebuyinfo"): the reader's balance, how many
 * chapters can be bought at most (the paid chapters not bought yet), and the options (chapter
 * count, price in beans, label, tag, mode 1 when the balance pays it, else the charge order it needs).
 */
public class MultiBuyInfo {
    public int balance;
    public int maxCount;
    /**
     * Final and filled only by fromJson, which appends; a new instance is empty.
     */
    public final List<Option> items = new ArrayList<>();

    public static class Option {
        public int count;
        public int price;
        public String label;
        public String tag;
        public int mode;
        public PurchaseOrder order;
    }

    public static MultiBuyInfo fromJson(JSONObject json) {
        MultiBuyInfo info = new MultiBuyInfo();
        info.balance = json.optInt("balance");
        // A missing "max_count" reads as 0.
        info.maxCount = json.optInt("max_count");
        JSONArray items = json.optJSONArray("items");
        // The null test sits in the loop condition, so an absent or non-array "items" leaves the
        // list empty instead of throwing.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject itemJson = items.optJSONObject(i);
            Option option = new Option();
            option.count = itemJson.optInt("count");
            option.price = itemJson.optInt("price");
            option.label = itemJson.optString("label");
            option.tag = itemJson.optString("tag");
            option.mode = itemJson.optInt("mode");
            // As in the price preview, a missing "order" hands null on to PurchaseOrder.fromJson.
            option.order = PurchaseOrder.fromJson(itemJson.optJSONObject("order"));
            info.items.add(option);
        }
        return info;
    }
}
