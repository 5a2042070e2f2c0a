/*
 * Exposes the download contract's content URI as contentUri, next to the _ID and _COUNT column
 * names inherited from BaseColumns.
 */
package app.download;

import android.net.Uri;
import android.provider.BaseColumns;

import app.common.feature.download.core.DownloadContract;

public abstract class DownloadColumns implements BaseColumns {

    public static final Uri contentUri =  DownloadContract.Downloads.CONTENT_URI;

    static {
        Uri downloadUri = DownloadContract.Downloads.DOWNLOAD_URI;
        String dataColumnName = DownloadContract.Downloads.DATA_COLUMN_NAME;
        String dataColumnValue = DownloadContract.Downloads.DATA_COLUMN_VALUE;
    }
}
