package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.widget.FrameLayout;

/** The reader's listening-voice menu; [tts] gives it its views. */
public class ToneMenuView extends FrameLayout {
    public ToneMenuView(Context context) {
        super(context);
    }

    public int refreshes;

    /** Shows the voice set now. */
    public void refresh() {
        refreshes++;
    }
}
