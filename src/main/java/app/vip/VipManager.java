/*
 * Static state guarded by the class lock: updateVipState is synchronized, and a later update for
 * the same book id replaces the earlier value.
 */
package app.vip;

import java.util.HashMap;
import java.util.Map;

/** Whether a book is read as a VIP member, per book id, as the bookfree answer last said. */
public final class VipManager {
    private static final Map<String, Boolean> states = new HashMap<>();

    private VipManager() {
    }

    public static synchronized void updateVipState(boolean isVip, String bookId) {
        states.put(bookId, isVip);
    }

}
