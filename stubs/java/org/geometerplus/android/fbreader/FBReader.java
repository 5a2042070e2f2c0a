package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import platform.reader.engine.ui.android.library.AppLibrary;

/**
 * Stand-in for the reading engine's reader activity (org.geometerplus.android.fbreader.FBReader):
 * a plain Activity showing the page widget with an overlay layer above it; it makes the engine's
 * Android library when none is there and is that library's activity while it lives.
 */
public class FBReader extends Activity {
    public RelativeLayout overlayLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLibrary library = ZLibrary.Instance() instanceof AppLibrary
                ? (AppLibrary) ZLibrary.Instance() : new AppLibrary(this);
        library.activity = this;
        RelativeLayout root = new RelativeLayout(this);
        root.addView(new ZLAndroidWidget(this), new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        overlayLayout = new RelativeLayout(this);
        root.addView(overlayLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        AppLibrary library = (AppLibrary) ZLibrary.Instance();
        if (library.activity == this) {
            library.activity = null;
        }
        super.onDestroy();
    }

    /** The layer above the page that the reader's overlays are put in. */
    public RelativeLayout X1() {
        return overlayLayout;
    }
}
