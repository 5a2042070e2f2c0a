package novel.pending;

import android.content.Context;
import android.view.View;
import app.reader.chapter.ChapterEntry;

/**
 * The pay preview of a paid chapter in the reader
 * (com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager, [pay]). This is the plain form
 * the build's callers need of a first-commit class still out of the build; it goes when that class
 * comes in (its importers' lines then name it again). Billing answers unpaid: no chapter is bound,
 * so no preview shows.
 */
public class PayPreviewManager {
    public final Context context;
    public Object state;
    public ChapterEntry chapter;

    public PayPreviewManager(Context context) {
        this.context = context;
    }

    public Object getState() {
        return state;
    }

    public void restoreState(Object state) {
        this.state = state;
    }

    /** Binds the chapter's pay information; false when there is none to show. */
    public boolean bind(ChapterEntry entry) {
        return false;
    }

    public View getView() {
        return null;
    }
}
