/*
 * Each check box shows one of these; STATUS_PART_CHECK is for a box whose chapters are only partly
 * picked.
 */
package core.common.novel.ui.download.model.status;

/** A check box of the download list (a chapter, a section, select all): what it shows. */
public enum DownloadStatus {
    STATUS_NO_CHECK,
    STATUS_YES_CHECK,
    STATUS_PART_CHECK,
    /** Every chapter it stands for is kept offline already. */
    STATUS_DOWNLOADED,
    /** Nothing it stands for may be picked. */
    STATUS_CANT_NOT_CHECK
}
