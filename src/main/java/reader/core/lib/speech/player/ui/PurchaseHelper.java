/*
 * Offers one shared instance whose only job is to report a buy tap on the listen screens as a pay
 * event with the value "buy".
 */
package reader.core.lib.speech.player.ui;

import pay.widget.purchase.AdEventBus;

/** The listen screens' purchases: a buy tap on their pay views is reported. */
public final class PurchaseHelper {
    private static final PurchaseHelper INSTANCE = new PurchaseHelper();

    public static PurchaseHelper getInstance() {
        return INSTANCE;
    }

    public void onBuyClicked() {
        AdEventBus.reportPayEvent("novel", "click", "tts_pay", "paynovel", "buy");
    }
}
