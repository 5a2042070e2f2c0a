/*
 * A single shared tracker sends the player's click events to AdEventBus, all under one event id.
 * Only the multi-role click carries a value. buildParams makes a JSON text of quality and choice
 * that a caller may pass as that value.
 */
package core.common.novel.feature.tts.player.stats.tracker;

import org.json.JSONObject;

import pay.widget.purchase.AdEventBus;

/** The listening player's statistics (to the SDK's statistics log). */
public class PurchaseTracker {
    private static final PurchaseTracker INSTANCE = new PurchaseTracker();

    public static PurchaseTracker getInstance() {
        return INSTANCE;
    }

    /** The event's extra: the voice's quality and what was chosen. */
    public String buildParams(String quality, String choose) {
        JSONObject params = new JSONObject();
        // A failure here is swallowed, so the method always returns text, at worst "{}". A null
        // quality or choose leaves that key out, because JSONObject.put with a null value removes
        // the key.
        try {
            params.put("quality", quality).put("choose", choose);
        } catch (Exception ignored) {
        }
        return params.toString();
    }

    public void reportClick(String value) {
        AdEventBus.trackEvent("753", "click", "multi_roles", value);
    }

    public void reportChapterClick() {
        AdEventBus.trackEvent("753", "click", "catalog_chapter");
    }

    public void reportSortClick() {
        AdEventBus.trackEvent("753", "click", "catalog_sort");
    }
}
