/*
 * Reads size figures from a DownloadInfo created in the constructor.
 */
package app.ui.result;

import app.data.result.download.DownloadInfo;
import base.core.download.model.DownloadProgress;

public class SizeTracker {

    public DownloadInfo metadata;

    public SizeTracker() {
        metadata = new DownloadInfo();
    }

    /**
     * Returns the larger of progress.current and progress.total, or 0 when the info or its
     * progress is null: current 300 with total 200 gives 300.
     */
    public int getMaxSize() {
        DownloadInfo result = metadata;

        if (result != null && result.progress != null) {
            DownloadProgress localMetadata = result.progress;

            if (localMetadata != null) {
                return localMetadata.current > localMetadata.total ? localMetadata.current : localMetadata.total;
            }
        }

        return 0;
    }

    public Object getBounds() {
        DownloadInfo result = metadata;

        return result == null ? null : result.progress;
    }

}
