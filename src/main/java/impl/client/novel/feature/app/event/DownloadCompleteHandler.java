/*
 * Handles a DownloadCompleteEvent by flagging the shelf data for notification and then posting a
 * BookShelfEvent.
 */
package impl.client.novel.feature.app.event;

import app.novel.bookshelf.BookshelfDataManager;
import novel.core.lib.action.EventAction;
import pay.widget.purchase.AdEventBus;
import reader.sdk.core.discovery.novel.tab.BookShelfEvent;

/** A finished download changes the book's shelf row: the shelf reloads. */
public class DownloadCompleteHandler implements EventAction<DownloadCompleteEvent> {
    @Override
    public void call(DownloadCompleteEvent event) {
        // The flag is set before posting, so whatever handles the shelf event already sees it set.
        BookshelfDataManager.getInstance().pendingNotify = true;
        AdEventBus.post(new BookShelfEvent());
    }
}
