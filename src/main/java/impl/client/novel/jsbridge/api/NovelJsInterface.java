package impl.client.novel.jsbridge.api;

import android.content.Context;
import app.browser.core.wrap.SailorWebViewHolder;

/** The novel JS interface a pirated-site page is given ("Bdbox_android_novel"); [browser] gives it its calls. */
public class NovelJsInterface {
    public static NovelJsInterface sInstance;
    public final Context context;
    public SailorWebViewHolder holder;

    public NovelJsInterface(Context context, SailorWebViewHolder holder) {
        this.context = context;
        this.holder = holder;
        sInstance = this;
    }

    public void release() {
        holder = null;
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
