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

    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }
}
