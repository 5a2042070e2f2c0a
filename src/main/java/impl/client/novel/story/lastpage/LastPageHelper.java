/*
 * Static slot overwritten with the last value passed to onBeforeLastPage.
 */
package impl.client.novel.story.lastpage;

/** What the reader tells before its last page shows (nothing in the build reads it). */
public final class LastPageHelper {
    public static String beforeLastPage;

    private LastPageHelper() {
    }

    public static void onBeforeLastPage(String value) {
        beforeLastPage = value;
    }
}
