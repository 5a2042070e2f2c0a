/*
 * Keeps one shared instance that the listen player asks for the reader's VIP state, the id of the
 * book it plays and the app's context. The book id is a public field that other code sets and
 * getCurrentId returns unchanged.
 */
package app.core.lib.common.media.player;

import app.core.VipInfoHolder;

/** The listen player's view of the reader's account: whether it is a VIP member (billing answers unpaid). */
public final class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public boolean isVip() {
        // Only a flag of exactly 1 counts as VIP; 0 or any other value reads as not VIP.
        return VipInfoHolder.status.isVip == 1;
    }

    /** The book the listen player plays (its id); null while none. */
    public String currentId;

    public String getCurrentId() {
        return currentId;
    }

    public android.content.Context getContext() {
        return app.runtime.AppRuntime.getAppContext();
    }
}
