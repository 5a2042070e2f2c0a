/*
 * Wraps pay-event reporting in one shared instance. Every report uses the same fixed category
 * fields and differs only in its last value, such as "charge" or "autobuy_on".
 */
package reader.core.lib.speech.player.ui.stats.pay;

import pay.widget.purchase.AdEventBus;

/** The pay views' statistics (buy, charge and auto-buy taps), sent as the SDK's pay events. */
public final class PurchaseTracker {
    private static final PurchaseTracker INSTANCE = new PurchaseTracker();

    public static PurchaseTracker getInstance() {
        return INSTANCE;
    }

    public void reportClick(String value) {
        AdEventBus.reportPayEvent("novel", "click", "tts_pay", "paynovel", value);
    }

    public void reportChargeClick() {
        reportClick("charge");
    }

    public void reportAutoBuyEnabled() {
        reportClick("autobuy_on");
    }
}
