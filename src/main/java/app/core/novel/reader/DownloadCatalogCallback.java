/*
 * Turns the catalog answer into a DownloadSummary and posts it to the download screen's handler.
 * The walk over the chapters folds each one into the free flag and the byte total, and any failure
 * posts message 2 instead.
 */
package app.core.novel.reader;

import app.core.net.AdLoadCallback;
import app.core.novel.reader.download.DownloadSummary;
import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;
import sdk.novel.reader.data.model.CatalogInfo;
import sdk.novel.reader.data.model.CatalogItem;

/**
 * The whole-book download's catalog answer: a summary (code 100, free unless a chapter is paid, the
 * size of the chapters' text where the catalog tells it) goes to the download screen (message 4); a
 * failed request closes it (message 2).
 */
public class DownloadCatalogCallback implements AdLoadCallback {
    public final PayDownloadCoreStoryActivity activity;

    public DownloadCatalogCallback(PayDownloadCoreStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // A result of any other type, including null, takes the failure path and sends message 2.
        if (!(result instanceof CatalogInfo)) {
            onFailure();
            return;
        }
        DownloadSummary summary = new DownloadSummary();
        summary.result.code = 100;
        long size = 0;
        for (CatalogItem item : ((CatalogInfo) result).items) {
            // freeType 2 marks a paid chapter; free starts true, and the and-assignment keeps it
            // false once any paid chapter is seen.
            summary.free &= item.freeType != 2;
            // Negative spans count as 0; e.g. offsets 100 to 350 add 250, while 350 to 100 adds
            // nothing.
            size += Math.max(0, item.endOffset - item.startOffset);
        }
        // An empty catalog gives size 0 with free still true.
        summary.setSize(size);
        activity.handler.obtainMessage(4, summary).sendToTarget();
    }

    @Override
    public void onFailure() {
        activity.handler.sendEmptyMessage(2);
    }
}
