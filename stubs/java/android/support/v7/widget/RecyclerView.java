/* Stand-in for the Android Support Library class of this name, which the SmartRefreshLayout AAR
 * (refresh-layout-kernel 2.0.5) is compiled against; a Jetifier pass would map it to its AndroidX
 * class. It adds nothing to that class. */
package android.support.v7.widget;

import android.content.Context;

/**
 * Only the Context constructor is here, unlike the support RecyclerView, so layout inflation
 * cannot create it.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
