/*
 * Static check that reads the shared VIP status; only the value 1 counts as VIP.
 */
package impl.client.novel.func.tts.manager.account;

import app.core.VipInfoHolder;

/** The listening account: whether the user has VIP listening (billing answers unpaid here). */
public final class TtsAccount {
    private TtsAccount() {
    }

    public static boolean isVip() {
        return VipInfoHolder.status.isVip == 1;
    }
}
