/*
 * Lazily created singleton that collects page-view values and downloaded gids in call order, in
 * two lists that grow with every call.
 */
package impl.client.novel.feature.app.pay;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks paid reading for the book read: its reader page views and finished downloads; nothing in
 * the build reads them.
 */
public class PayReaderTracker {
    public static PayReaderTracker sInstance;
    public final List<String> pageViews = new ArrayList<>();
    public final List<String> downloaded = new ArrayList<>();

    /**
     * The method is synchronized, so concurrent first calls share one instance. sInstance is
     * public and can also be set directly.
     */
    public static synchronized PayReaderTracker getInstance() {
        if (sInstance == null) {
            sInstance = new PayReaderTracker();
        }
        return sInstance;
    }

    public void onReaderPv(String value) {
        pageViews.add(value);
    }

    public void onBookDownloaded(String gid) {
        downloaded.add(gid);
    }
}
