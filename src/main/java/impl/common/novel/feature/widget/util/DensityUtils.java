/*
 * Converts dp to pixels by the display density, rounding to nearest: 2.5 dp at density 3 gives
 * 7.5, which rounds to 8.
 */
package impl.common.novel.feature.widget.util;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
