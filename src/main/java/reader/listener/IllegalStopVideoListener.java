/*
 * Handles the menu's stop-video callback by jumping the reader view to the given pages value at a
 * zero position, then sending NOTIFY_ILLEGAL_STOP_VIDEO_AD to the reader callback when one exists.
 */
package reader.listener;

import app.reader.chapter.ReadProgress;

import app.reader.chapter.ReaderCallback;

import app.reader.menu.ReaderUtils;

import app.reader.catalog.CatalogHolder;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

/**
 * Menu listener that shows the page again and sends NOTIFY_ILLEGAL_STOP_VIDEO_AD to the reader.
 */
public class IllegalStopVideoListener implements NADefaultMenuView.IllegalStopListener {
    public final LiteReaderActivity activity;

    public IllegalStopVideoListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIllegalStopVideo(int pages) {
        ReadProgress progress = activity.readProgress;
        // Both branches pass the same position and page type; only the fourth and sixth jumpTo
        // arguments differ, 4 in the pirated-read experiment and 0 otherwise.
        if (progress != null && progress.pirateReadExp) {
            activity.readerView.jumpTo(pages, CatalogHolder.createPosition(0, 0, 0), activity.getPageType(3),
                    4, null, 4);
        } else {
            activity.readerView.jumpTo(pages, CatalogHolder.createPosition(0, 0, 0), activity.getPageType(3),
                    0, null, 0);
        }
        ReaderCallback reader = ReaderUtils.getCallback();
        if (reader != null) {
            reader.notifyReaderEvent("NOTIFY_ILLEGAL_STOP_VIDEO_AD", null);
        }
    }
}
