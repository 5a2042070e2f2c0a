/*
 * Static helpers over the shared VIP status: a check of the current no-ad licence and a formatter
 * for its remaining time.
 */
package app.novel.sdk.business.auth;

import app.core.VipInfoHolder;
import app.core.auth.NoAdAuthInfo;

/** The reader's no-ad licence, as the last "bookfree" answer gave it (VipInfoHolder). */
public final class NoAdAuthUtils {
    private NoAdAuthUtils() {
    }

    /** Whether ads are paid away now: a licence with time left. */
    public static boolean isAuthValid() {
        NoAdAuthInfo info = VipInfoHolder.status.noAdAuthInfo;
        // A missing info, a licence flag that is off, or a remainTime of zero or less all count as
        // no licence.
        return info != null && info.hasAuth && info.remainTime > 0;
    }

    /** Seconds left as days and hours ("3天5小时"), or hours and minutes under a day. */
    public static String formatRemainTime(long seconds) {
        long hours = seconds / 3600;
        if (hours >= 24) {
            // For example, 277200 s is 77 hours and shows as 3天5小时; the minutes are dropped past a
            // day.
            return hours / 24 + "天" + hours % 24 + "小时";
        }
        // For example, 5400 s gives 1小时30分; seconds under a minute are dropped.
        return hours + "小时" + seconds % 3600 / 60 + "分";
    }
}
