package platform.reader.engine.ui.android.library;

import android.content.Context;

import com.baidu.searchbox.reader.BaseActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * Stand-in for the reading engine's Android library (its ZLibrary on Android): holds the app's
 * context and the reader activity that made it, and (for the reader's statistics) the reader on
 * screen and the one that ran last; it is the ApplicationHolder's library.
 */
public class AppLibrary extends ZLibrary {
    public final Context context;
    public FBReader activity;
    public BaseActivity currentActivity;
    public BaseActivity fallbackActivity;

    public AppLibrary(Context context) {
        this.context = context.getApplicationContext();
        app.reader.holder.ApplicationHolder.mInstance = this;
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public BaseActivity getFallbackActivity() {
        return fallbackActivity;
    }

    public Context getContext() {
        return context;
    }

    public FBReader getActivity() {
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
