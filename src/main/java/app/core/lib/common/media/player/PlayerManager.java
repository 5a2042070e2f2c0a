package app.core.lib.common.media.player;

import app.core.VipInfoHolder;

/** The listen player's view of the reader's account: whether it is a VIP member (billing answers unpaid). */
public final class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public boolean isVip() {
        return VipInfoHolder.status.isVip == 1;
    }
}
