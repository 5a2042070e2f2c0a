package download.model;

/**
 * Download progress states; the numbers next to each name are their ordinal values.
 */
public enum DownloadState {
    //未开始
    NOT_START, //0
    //下载中
    DOWNLOADING, // 1
    //下载暂停
    DOWNLOAD_PAUSED, // 2
    //已下载
    DOWNLOADED, // 3
    //下载失败
    DOWNLOAD_FAILED // 4
}
