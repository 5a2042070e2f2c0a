/* Stand-in for the Android Support Library class of this name, which the SmartRefreshLayout AAR
 * (refresh-layout-kernel 2.0.5) is compiled against; a Jetifier pass would map it to its AndroidX
 * class. It adds nothing to that class. */
package android.support.design.widget;

import android.content.Context;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    /**
     * Unlike the Support Library class, this lacks the AttributeSet constructor that layout
     * inflation needs.
     */
    public AppBarLayout(Context context) {
        super(context);
    }

    public interface OnOffsetChangedListener extends com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener(listener);
    }
}
