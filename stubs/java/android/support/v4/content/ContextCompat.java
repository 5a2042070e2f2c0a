/* Stand-in for the Android Support Library class of this name, which the SmartRefreshLayout AAR
 * (refresh-layout-kernel 2.0.5) is compiled against; a Jetifier pass would map it to its AndroidX
 * class. It adds nothing to that class. */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
