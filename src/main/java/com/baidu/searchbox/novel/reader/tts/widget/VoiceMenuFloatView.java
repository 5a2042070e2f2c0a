/*
 * An empty frame whose stop asks the reader callback for this view's context, found through the
 * service locator, to stop voice playback.
 */
package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The reader's floating listening menu; nothing in the build gives it views. stop() ends the listening (the host's voice play stops). */
public class VoiceMenuFloatView extends FrameLayout {
    public VoiceMenuFloatView(Context context) {
        super(context);
    }

    public void stop() {
        app.reader.chapter.ReaderCallback callback = app.reader.chapter.NovelServiceLocator.getInstance(getContext()).readerCallback;
        // With no callback registered, stop does nothing.
        if (callback != null) {
            callback.onVoicePlayStop();
        }
    }
}
