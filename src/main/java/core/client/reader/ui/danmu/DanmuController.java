/*
 * A process-wide singleton that only records state. It keeps whether danmu are showing, plus the
 * chapter id and paragraph range last asked for.
 */
package core.client.reader.ui.danmu;

import android.content.Context;

/**
 * The reader's danmu (bullet comments) over the page: shown, cleared, or shown for a page's
 * paragraphs; nothing in the build draws them.
 */
public class DanmuController {
    private static DanmuController instance;
    public final Context context;
    public boolean showing;
    public String cid;
    public int startIndex;
    public int endIndex;

    private DanmuController(Context context) {
        // Keeps the application context, so the singleton never holds on to an activity passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two first callers cannot build two instances. The context argument of later
     * calls is ignored.
     */
    public static synchronized DanmuController getInstance(Context context) {
        if (instance == null) {
            instance = new DanmuController(context);
        }
        return instance;
    }

    public void show() {
        showing = true;
    }

    public void clear() {
        showing = false;
        cid = null;
    }

    /**
     * Shows the danmu of the chapter's paragraphs from start to end, after clearing the old ones
     * when asked.
     */
    public void showPageDanmu(boolean clearFirst, String cid, int start, int end) {
        if (clearFirst) {
            clear();
        }
        // The range is stored as given; start and end are not checked against each other.
        this.cid = cid;
        startIndex = start;
        endIndex = end;
        showing = true;
    }
}
