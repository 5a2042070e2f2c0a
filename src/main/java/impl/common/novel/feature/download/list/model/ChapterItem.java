/*
 * A plain data row whose status, set from the price answer, decides readability. isReadable holds
 * for FREE and BOUGHT only, so TO_BUY and VIP chapters count as purchases in the button label.
 */
package impl.common.novel.feature.download.list.model;

import core.common.novel.ui.download.model.status.DownloadStatus;

/**
 * A chapter of the download list: its id, place (index, from 0), title and price, its status as
 * the price answer tells it (0 free, 1 bought, 3 to buy, 10 for VIP members) and its box.
 */
public class ChapterItem extends DownloadItem {
    public static final int FREE = 0;
    public static final int BOUGHT = 1;
    public static final int TO_BUY = 3;
    public static final int VIP = 10;

    public String chapterId;
    public String title;
    public int index;
    public int price;
    public int status;
    /**
     * Starts unchecked; SectionItem.updateStatus counts these values to set the section's box.
     */
    public DownloadStatus checkStatus = DownloadStatus.STATUS_NO_CHECK;
    public SectionItem section;

    /** The chapter may be kept without paying: free, or bought. */
    public boolean isReadable() {
        return status == FREE || status == BOUGHT;
    }
}
