package impl.common.novel.feature.download.list.model;

/** A row of the download list: a section of chapters, or a chapter. */
public abstract class DownloadItem {
}
