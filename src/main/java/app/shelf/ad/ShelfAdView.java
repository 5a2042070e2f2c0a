/*
 * Adds nothing to FrameLayout but its listener type; the two-argument constructor lets the view be
 * inflated from XML.
 */
package app.shelf.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The shelf's ad slot; its item hears when it has been shown. */
public class ShelfAdView extends FrameLayout {

    public interface OnShowListener {
        void onShow();
    }

    public ShelfAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
