package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The reader's floating listening menu; [tts] gives it its views. */
public class VoiceMenuFloatView extends FrameLayout {
    public VoiceMenuFloatView(Context context) {
        super(context);
    }
}
