/*
 * Static record text with a clear method and a minute formatter.
 */
package impl.client.novel.story.record;

/** The read record's texts and the ad record it clears. */
public final class RecordHelper {
    public static String record;

    private RecordHelper() {
    }

    public static void clearRecord() {
        record = null;
    }

    /** A reading time in seconds as minutes, such as "12分钟". */
    public static String formatRecordTime(int seconds) {
        // Integer division truncates: 119 s gives "1分钟", and anything under 60 gives "0分钟".
        return (seconds / 60) + "分钟";
    }
}
