/*
 * Constants that both the download service and its clients rely on: the provider's authority, its
 * two table URIs, two column names and the status codes. Two helpers classify a status by its
 * hundreds range.
 */
package app.common.feature.download.core;

import android.net.Uri;

/**
 * The downloads provider's contract (com.baidu.searchbox.downloads.DownloadProvider): its table's
 * addresses and the statuses of a download, as the download service and its clients read them.
 */
public final class DownloadContract {
    public static final String AUTHORITY = "com.baidu.searchbox.downloads";

    private DownloadContract() {
    }

    /** The downloads table: one row a download (its columns are named as the callers write them). */
    public static final class Downloads {
        /**
         * A row's own URI is this one with its _id appended, as DownloadInfo.getContentUri builds
         * it.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");
        /** The same rows, as every client of the provider sees them. */
        public static final Uri DOWNLOAD_URI = Uri.parse("content://" + AUTHORITY + "/all_downloads");
        /** The column that holds a download's file. */
        public static final String DATA_COLUMN_NAME = "_data";
        /** The column that holds what a client keeps with a download (JSON). */
        public static final String DATA_COLUMN_VALUE = "extra_info";
    }

    /** A download's status: 1xx on its way, 2xx done, 4xx / 5xx failed (490: cancelled). */
    public static final class DownloadContractStatus {
        /**
         * Same URI as Downloads.CONTENT_URI, offered here beside the status codes.
         */
        public static final Uri CONTENT_URI = Downloads.CONTENT_URI;
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED = 193;
        public static final int STATUS_WAITING_TO_RETRY = 194;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_HTTP_ERROR = 494;
        public static final int STATUS_CANCELED = 490;

        public static boolean isStatusCompleted(int status) {
            // Examples: 192 gives false, 200 true, 490 true; 3xx codes never count as completed.
            return status >= 200 && status < 300 || status >= 400 && status < 600;
        }

        public static boolean isStatusSuccess(int status) {
            // Only 2xx counts: 200 gives true, 494 false.
            return status >= 200 && status < 300;
        }
    }
}
