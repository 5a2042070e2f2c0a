/*
 * Parses the bean-buy lookup's JSON into a balance and an ordered list of packages, each carrying
 * its own nested cashier order.
 */
package reader.core.lib.common.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer of the bean charge lookup (BeanBuyRequest, action "beanbuy"): the reader's balance and
 * the charge packages on sale (beans, price in yuan, tag text, the cashier order that buys it).
 */
public class BuyResult {
    public int balance;
    public final List<Item> items = new ArrayList<>();

    public static class Item {
        public int beans;
        public float price;
        public String label;
        public PurchaseOrder order;
    }

    /**
     * Missing keys fall back to the org.json opt defaults: balance 0, no items and a price of NaN.
     * An item without "order" gets a null order.
     */
    public static BuyResult fromJson(JSONObject json) {
        BuyResult result = new BuyResult();
        result.balance = json.optInt("balance");
        JSONArray items = json.optJSONArray("items");
        // The null check sits in the loop condition, so a missing or non-array "items" leaves the
        // list empty; otherwise the JSON order is kept.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject itemJson = items.optJSONObject(i);
            Item item = new Item();
            item.beans = itemJson.optInt("beans");
            item.price = (float) itemJson.optDouble("price");
            item.label = itemJson.optString("label");
            item.order = PurchaseOrder.fromJson(itemJson.optJSONObject("order"));
            result.items.add(item);
        }
        return result;
    }
}
