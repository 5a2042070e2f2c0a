package impl.client.novel.story.lastpage;

/** What the reader tells before its last page shows ([ads] shows the last page's content). */
public final class LastPageHelper {
    public static String beforeLastPage;

    private LastPageHelper() {
    }

    public static void onBeforeLastPage(String value) {
        beforeLastPage = value;
    }
}
