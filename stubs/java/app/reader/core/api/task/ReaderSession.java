package app.reader.core.api.task;

import android.content.Context;

/** Stand-in for the reading engine's resource session: the TaskHandle a chapter's pictures are asked through. */
public class ReaderSession extends TaskHandle {
    public ReaderSession(Context context) {
        super(context);
    }
}
