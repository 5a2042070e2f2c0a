package app.novel.ads;

import novel.pending.NovelAdRepository;

/** What a VIP member's reading drops: the ads the repository holds. Billing answers unpaid, so it runs only on a server's word. */
public final class VipAdHelper {
    private VipAdHelper() {
    }

    public static void onVipActive() {
        NovelAdRepository.INSTANCE.clearAll();
    }
}
