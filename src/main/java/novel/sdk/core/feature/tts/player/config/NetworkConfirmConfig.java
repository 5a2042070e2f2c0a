/*
 * Decides whether listening must ask before it uses a mobile network. It also decides whether an
 * open player screen should hear of it.
 */
package novel.sdk.core.feature.tts.player.config;

import app.reader.player.PlayerManager;
import novelsdk.core.base.util.net.env.NovelNavigator;

/**
 * The mobile network prompt of listening: it is asked on a connected network that is not Wi-Fi
 * until the user chose to go on (confirmed, for the app's run); the player screen on show is told.
 */
public final class NetworkConfirmConfig {
    /**
     * The flag is static, so one answer lasts for the process, and volatile, so every thread sees
     * it. The shown code never resets it to false.
     */
    public static volatile boolean confirmed;

    private NetworkConfirmConfig() {
    }

    public static boolean needConfirm() {
        return !confirmed && NovelNavigator.isNetworkConnected() && !NovelNavigator.isWifi();
    }

    public static boolean needNotify() {
        return PlayerManager.getInstance().readerView != null;
    }
}
