/*
 * Shared holder that caches one ToneMenuView built on the application context and hands the same
 * view to every caller.
 */
package impl.client.novel.func.tts.manager.common.tone;

import app.runtime.AppRuntime;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;

/** Makes the reader's listening-voice menu. */
public class ToneMenuProvider {
        private static final ToneMenuProvider INSTANCE = new ToneMenuProvider();

        public static ToneMenuProvider getInstance() {
            return INSTANCE;
        }

    private ToneMenuView view;

    /** The one menu (made once for the app), for the reader's listening panel. */
    public ToneMenuView create() {
        // Rebuilt when none exists yet, or when the cached view was made with a context other than
        // the current app context; the contexts are compared by identity, not by equals.
        if (view == null || view.getContext() != AppRuntime.getAppContext()) {
            view = new ToneMenuView(AppRuntime.getAppContext());
        }
        return view;
    }
}
