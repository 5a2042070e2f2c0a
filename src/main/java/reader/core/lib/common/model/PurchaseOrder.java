/*
 * Reads one cashier order from JSON and gives null for an absent object, so callers can tell when
 * a package has no order.
 */
package reader.core.lib.common.model;

import org.json.JSONObject;

/**
 * What the cashier is asked to sell ("order" of the pay answers): the product's id, its description,
 * its price in yuan and the app code it is sold under.
 */
public class PurchaseOrder {
    public String productId;
    public String desc;
    public float price;
    public String appCode;

    /** The order in the JSON; null when there is none. */
    public static PurchaseOrder fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PurchaseOrder order = new PurchaseOrder();
        order.productId = json.optString("product_id");
        order.desc = json.optString("desc");
        order.price = (float) json.optDouble("price");
        // Unlike the other strings, a missing app_code stays null rather than becoming empty, so
        // callers can tell it was absent.
        order.appCode = json.optString("app_code", null);
        return order;
    }
}
