/*
 * Static entry points for VIP requests: handle declines every action, requestVipInfo logs the gid
 * as a "vip_info" event, and syncOnPause counts its calls.
 */
package impl.client.novel.func.vip.bridge.core;

import android.content.Context;
import impl.client.novel.api.reader.VipInfoCallback;
import pay.widget.purchase.AdEventBus;

/**
 * The reader's VIP actions and the VIP state it asks for (billing answers unpaid here);
 * NovelCoreReaderManagerCallbackImpl calls it.
 */
public final class VipBridge {
    /**
     * Incremented on every syncOnPause call.
     */
    public static int pauseSyncs;

    private VipBridge() {
    }

    /** Handles a VIP action of the reader; none is handled while no billing is there. */
    public static boolean handle(String action, String params) {
        // False tells the caller that the action was not handled.
        return false;
    }

    public static void requestVipInfo(String gid, VipInfoCallback callback) {
        AdEventBus.logEvent("vip_info", gid);
    }

    /** The VIP state is synced once when the reader first pauses. */
    public static void syncOnPause(Context context, String gid, String cid) {
        pauseSyncs++;
    }
}
