/*
 * Shared bridge with a config lookup and two static hooks: loadConfig reads a string from the
 * NOVEL_SP_READER preferences, notifyNightMode remembers the mode and passes it to AppRuntime, and
 * release clears the last pay info that PayStatHelper holds.
 */
package impl.client.novel.host.reader;

import app.runtime.AppRuntime;
import impl.client.novel.feature.app.pay.PayStatHelper;
import novel.prefs.NovelPrefs;

/** The reader's bridge to the host: the configs it loads, night mode and pay info it releases. */
public class ReaderBridge {
    public static boolean sVideoAutoPaused;
    /**
     * Boxed, so null means that no night-mode change has been seen yet.
     */
    public static Boolean lastNightMode;

        private static final ReaderBridge INSTANCE = new ReaderBridge();

        public static ReaderBridge getInstance() {
            return INSTANCE;
        }

    /** The host's config of the kind and version (JSON text in the SDK's settings; empty for none). */
    public Object loadConfig(String kind, int version) {
        // The key is built as key_config_<kind>_<version>; for example, kind "font" with version 2
        // gives key_config_font_2.
        return NovelPrefs.get("NOVEL_SP_READER").prefs.getString("key_config_" + kind + "_" + version, "");
    }

    public static void notifyNightMode(boolean nightMode, boolean notify) {
        lastNightMode = nightMode;
        AppRuntime.getInstance().setFlags(nightMode, notify);
    }

    /** The pay information of the book read before is let go. */
    public static void release(Object payInfo) {
        // Identity check: only the exact object that PayStatHelper holds is cleared, so a newer
        // pay info set in the meantime survives; a null argument never matches.
        if (payInfo != null && payInfo == PayStatHelper.getInstance().lastPayInfo) {
            PayStatHelper.getInstance().lastPayInfo = null;
        }
    }
}
