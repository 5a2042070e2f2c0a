/*
 * One static call that empties NovelAdRepository and then InnerAdManager, so neither keeps a held
 * ad.
 */
package app.novel.ads;

import novel.sdk.core.reader.manager.InnerAdManager;

/** What a VIP member's reading drops: the ads the repository holds and the ad pages shown. Billing answers unpaid, so it runs only on a server's word. */
public final class VipAdHelper {
    private VipAdHelper() {
    }

    public static void onVipActive() {
        NovelAdRepository.INSTANCE.clearAll();
        InnerAdManager.getInstance().clear();
    }
}
