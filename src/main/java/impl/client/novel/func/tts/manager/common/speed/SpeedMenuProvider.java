/*
 * Shared holder that caches one SpeedMenuView built on the application context and hands the same
 * view to every caller.
 */
package impl.client.novel.func.tts.manager.common.speed;

import app.runtime.AppRuntime;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;

/** Makes the reader's listening-speed menu. */
public class SpeedMenuProvider {
        private static final SpeedMenuProvider INSTANCE = new SpeedMenuProvider();

        public static SpeedMenuProvider getInstance() {
            return INSTANCE;
        }

    private SpeedMenuView view;

    /** The one menu (made once for the app), for the reader's listening panel. */
    public SpeedMenuView create() {
        // Rebuilt when none exists yet, or when the cached view was made with a context other than
        // the current app context; the contexts are compared by identity, not by equals.
        if (view == null || view.getContext() != AppRuntime.getAppContext()) {
            view = new SpeedMenuView(AppRuntime.getAppContext());
        }
        return view;
    }
}
