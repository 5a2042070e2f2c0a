package novel.reader.engine.core.application;

import java.util.HashMap;
import java.util.Map;

import app.view.pages.PageAnimator;

/**
 * The paged reader's application: its named actions (the menus run them by name) and the page
 * animator its pages turn through. AppState is the one the running reader holds.
 */
public abstract class ReaderContext {
    /** A named action of the reader; it runs only while enabled. */
    public abstract static class Action {
        public boolean isEnabled() {
            return true;
        }

        public abstract void run(Object... params);

        public final boolean checkAndRun(Object... params) {
            if (!isEnabled()) {
                return false;
            }
            run(params);
            return true;
        }
    }

    public final Map<String, Action> actionMap = new HashMap<>();
    public PageAnimator pageAnimator;
}
