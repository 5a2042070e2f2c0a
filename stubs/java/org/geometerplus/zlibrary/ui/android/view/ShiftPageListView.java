package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.widget.ListView;

/**
 * Stand-in for the reading engine's list of pages for the scrolled display: a ListView that keeps
 * its scroll state (0 still, 1 dragged down, 2 dragged up).
 */
public class ShiftPageListView extends ListView {
    public int scrollState;

    public ShiftPageListView(Context context) {
        super(context);
    }

    public void setScrollState(int state) {
        scrollState = state;
    }
}
