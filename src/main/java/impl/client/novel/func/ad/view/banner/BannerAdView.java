/*
 * An empty FrameLayout built on the application context, remembering only whether it was created
 * for the legal reader.
 */
package impl.client.novel.func.ad.view.banner;

import android.widget.FrameLayout;
import app.runtime.AppRuntime;

/** The reader's banner ad slot (empty; nothing in the build fills it). */
public class BannerAdView extends FrameLayout {
    public final boolean legal;

    public BannerAdView(boolean legal) {
        super(AppRuntime.getAppContext());
        this.legal = legal;
    }
}
