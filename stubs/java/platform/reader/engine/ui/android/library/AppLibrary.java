package platform.reader.engine.ui.android.library;

import android.content.Context;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * Stand-in for the reading engine's Android library (its ZLibrary on Android): holds the app's
 * context and the reader activity that made it.
 */
public class AppLibrary extends ZLibrary {
    public final Context context;
    public FBReader activity;

    public AppLibrary(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public FBReader getActivity() {
        return activity;
    }

    /** The reader activity while it is on the screen (resumed); null else. */
    public FBReader getForegroundActivity() {
        FBReader reader = activity;
        return reader != null && reader.getLifecycle().getCurrentState().isAtLeast(
                androidx.lifecycle.Lifecycle.State.RESUMED) ? reader : null;
    }

    /** The reader activity, on the screen or not. */
    public FBReader getFallbackActivity() {
        return activity;
    }

    /** The reader's page view; null while no reader runs. */
    public app.reader.page.NovelPageView getPageView() {
        FBReader reader = activity;
        return reader == null || reader.state == null ? null : reader.state.pageView;
    }

    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }
}
