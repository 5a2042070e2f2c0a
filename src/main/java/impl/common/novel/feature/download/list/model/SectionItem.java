/*
 * Groups ChapterItems under one row and derives the row's box from them; updateStatus must be
 * called again after any chapter's checkStatus changes, since status is never updated on its own.
 */
package impl.common.novel.feature.download.list.model;

import java.util.ArrayList;

import core.common.novel.ui.download.model.status.DownloadStatus;

/** A run of the book's chapters under one row; its box sums up theirs, its arrow opens it. */
public class SectionItem extends DownloadItem {
    public DownloadStatus status = DownloadStatus.STATUS_NO_CHECK;
    public final ArrayList<ChapterItem> chapters = new ArrayList<>();
    public boolean expanded;

    /** The section's box from its chapters': all, some or none picked; all kept; none to pick. */
    public void updateStatus() {
        int picked = 0, downloaded = 0, locked = 0;
        for (ChapterItem chapter : chapters) {
            if (chapter.checkStatus == DownloadStatus.STATUS_YES_CHECK) {
                picked++;
            } else if (chapter.checkStatus == DownloadStatus.STATUS_DOWNLOADED) {
                downloaded++;
            } else if (chapter.checkStatus == DownloadStatus.STATUS_CANT_NOT_CHECK) {
                locked++;
            }
        }
        // Counts the chapters still pickable: those neither downloaded nor locked. With 10
        // chapters, 2 downloaded and 3 locked, 5 remain; 5 picked gives YES_CHECK and 2 picked
        // gives PART_CHECK. An empty section passes the first test and reads as downloaded.
        int free = chapters.size() - downloaded - locked;
        status = downloaded == chapters.size() ? DownloadStatus.STATUS_DOWNLOADED
                : free == 0 ? DownloadStatus.STATUS_CANT_NOT_CHECK
                : picked == 0 ? DownloadStatus.STATUS_NO_CHECK
                : picked == free ? DownloadStatus.STATUS_YES_CHECK : DownloadStatus.STATUS_PART_CHECK;
    }
}
