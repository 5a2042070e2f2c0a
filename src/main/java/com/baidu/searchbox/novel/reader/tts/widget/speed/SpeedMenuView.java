package com.baidu.searchbox.novel.reader.tts.widget.speed;

import android.content.Context;
import android.widget.FrameLayout;

/** The reader's listening-speed menu; [tts] gives it its views. */
public class SpeedMenuView extends FrameLayout {
    public SpeedMenuView(Context context) {
        super(context);
    }

    public int refreshes;

    /** Shows the speed set now. */
    public void refresh() {
        refreshes++;
    }
}
