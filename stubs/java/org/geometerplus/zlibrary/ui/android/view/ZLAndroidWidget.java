package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Stand-in for the reading engine's page widget (org.geometerplus.zlibrary.ui.android.view): a
 * plain View that runs its draw listeners over its canvas; refresh draws it again.
 */
public class ZLAndroidWidget extends View {
    /** Draws on the widget's canvas. */
    public interface s {
        void a(Canvas canvas);
    }

    public ZLAndroidWidget(Context context) {
        super(context);
    }

    /** Draws the page again (from any thread). */
    public void refresh() {
        postInvalidate();
    }
}
