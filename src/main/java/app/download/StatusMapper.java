/*
 * Translates the state of one DownloadInfo, a download.model.DownloadState, into the core
 * DownloadStatus constant with the same name. Five states are mapped one to one. The info is held
 * in a public field and read afresh on each getState call, so replacing it changes later results.
 */
package app.download;

import app.common.feature.download.core.DownloadInfo;
import download.model.DownloadState;
import core.download.status.DownloadStatus;

public class StatusMapper {

    public DownloadInfo taskInfo;




    /**
     * Returns null when there is no info. When the info's state is null, or matches none of the
     * five cases, the result is NOT_START. For example, DOWNLOAD_PAUSED yields
     * DownloadStatus.DOWNLOAD_PAUSED.
     */
    public DownloadStatus getState() {
        if(taskInfo != null) {
            DownloadStatus bdDownloadState = DownloadStatus.NOT_START;
            DownloadState dbDownloadState = taskInfo.state;
            if (dbDownloadState != null) {
                switch (dbDownloadState) {
                    case NOT_START:
                        bdDownloadState = DownloadStatus.NOT_START;
                        break;
                    case DOWNLOADING:
                        bdDownloadState = DownloadStatus.DOWNLOADING;
                        break;
                    case DOWNLOAD_PAUSED:
                        bdDownloadState = DownloadStatus.DOWNLOAD_PAUSED;
                        break;
                    case DOWNLOADED:
                        bdDownloadState = DownloadStatus.DOWNLOADED;
                        break;
                    case DOWNLOAD_FAILED:
                        bdDownloadState = DownloadStatus.DOWNLOAD_FAILED;
                        break;
                }
            }
            return bdDownloadState;
        }
        return null;
    }

    public StatusMapper(DownloadInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

}
