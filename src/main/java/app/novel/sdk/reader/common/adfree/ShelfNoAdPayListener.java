/*
 * Extends the reader-page purchase listener by overriding only the paid case; failure handling is
 * inherited unchanged.
 */
package app.novel.sdk.reader.common.adfree;

import app.reader.menu.ReaderUtils;

/** The answer to a no-ad purchase from the bookshelf: as from the reader, and the shelf loads again. */
public class ShelfNoAdPayListener extends NoAdPayListener {
    public ShelfNoAdPayListener(AdFreeAuthCallback callback) {
        super(callback);
    }

    @Override
    public void onPaid() {
        // The shelf refresh starts before the parent requests the free state and finishes the
        // activity.
        ReaderUtils.ShelfRefresher.refresh();
        super.onPaid();
    }
}
